package event

import com.renvalio.serp.screen.viewmodel.SerpEvent
import search.SortOrder

/** What the sort sheet reports; only [SORT] is a change of the results' order. */
enum class SortEventType {
    SORT,
}

/** The customer chose [sortOrder] (shown as [sortOption]) for the search results. */
data class SortingChangedEvent(
    val type: SortEventType,
    val sortOrder: SortOrder,
    val sortOption: String,
) : SerpEvent
