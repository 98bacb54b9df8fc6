package hd

/** A promotion card of the rewards screen, by its layout; [id] is unique among the cards. */
sealed class Resource {
    abstract val id: String
    abstract val title: String
    abstract val body: String
    abstract val link: String

    data class Basic(override val id: String, override val title: String, override val body: String, override val link: String) : Resource()

    data class WithCta(override val id: String, override val title: String, override val body: String, override val link: String, val ctaLabel: String) : Resource()

    data class WithFooter(override val id: String, override val title: String, override val body: String, override val link: String, val footerLabel: String) : Resource()

    data class Simple(override val id: String, override val title: String, override val body: String, override val link: String) : Resource()
}
