package app.partnerlist.state

/** The searched address as the search screen's header writes it. */
data class FormattedSearchAddress(val value: String)

/** Where the customer cleared all the filters: the reset button or the reset link. */
enum class ClearAllSource {
    RESET_BUTTON,
    RESET_LINK,
}

/** A link that a promotion banner opens. */
data class DeepLink(val value: String)
