package hd

import model.DeviceChecker

/**
 * A promotion card of the rewards screen, by its layout: [id] is unique among the cards, [link]
 * is where the card leads, [label] the address of its image and [position] its place in the list.
 */
sealed class Resource {
    abstract val id: String
    abstract val title: String
    abstract val description: String?
    abstract val label: String?
    abstract val background: DeviceChecker
    abstract val link: String
    abstract val position: Int

    /** A plain card. */
    data class Card1(
        override val id: String, override val title: String, override val description: String?, override val label: String?,
        override val background: DeviceChecker, override val link: String, override val position: Int,
    ) : Resource()

    /** A card that shows its link. */
    data class Card2(
        override val id: String, override val title: String, override val description: String?, override val label: String?,
        override val background: DeviceChecker, override val link: String, override val position: Int,
    ) : Resource()

    /** A card with a button ([buttonText]). */
    data class Card3(
        override val id: String, override val title: String, override val description: String?, override val label: String?,
        override val background: DeviceChecker, override val link: String, override val position: Int, val buttonText: String,
    ) : Resource()

    /** A card whose button opens the card, as the card does. */
    data class Card4(
        override val id: String, override val title: String, override val description: String?, override val label: String?,
        override val background: DeviceChecker, override val link: String, override val position: Int,
    ) : Resource()
}
