package app.work

/**
 * A filter the search results offer (a cuisine, an offer such as "with_discounts"), with whether
 * it is selected.
 */
interface Filter {
    val id: String
    val state: State

    /** One filter of the results: its [id], its [label] and its [state]. */
    data class Item(override val id: String, val label: String, override val state: State) : Filter

    enum class State { Selected, NotSelected }
}
