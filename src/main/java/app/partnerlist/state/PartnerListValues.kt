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

/** The id of the list component the results are shown in, sent with the list's analytics. */
data class FilterAttribute(val value: String)

/** Whether a text search is on, and the query it searches for. */
data class TextSearchData(
    val textSearchActivated: Boolean,
    val textSearchQuery: optional.Optional<options.SearchQuery>,
)

/** What the customer has typed in the dish search box. */
data class TextSearchUserInput(val value: String)

/** The term that the dish search's suggestions were asked for. */
data class SuggestionsInput(val value: String)
