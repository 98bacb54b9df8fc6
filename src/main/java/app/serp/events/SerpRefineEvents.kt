package app.serp.events

import app.restaurant.FacetType
import com.renvalio.serp.screen.viewmodel.SerpEvent

/** The sort orders the refine screens choose from. */
typealias SortOrder = sorting.SortOrder

/** How the refine screen that sent an event is shown. */
enum class PresentationStyle { MODAL, PRIMARY }

/** Whether a sort order was chosen, or put back by a reset. */
enum class SortAction { SORT, RESET }

/** The customer chose [sortOrder] on a refine screen shown as [presentationStyle]. */
data class SortOrderSelected(val sortOrder: SortOrder, val presentationStyle: PresentationStyle, val action: SortAction) : SerpEvent

/** The customer toggled the filter [filterId] of [facetType] at [filterIndex] on a refine screen. */
data class FilterSelected(
    val filterId: String,
    val facetType: FacetType,
    val filterIndex: Int,
    val presentationStyle: PresentationStyle,
    val bag: Any?,
) : SerpEvent

/** The customer toggled the applicable (cuisine) filter [filterId] of [facetType] at [filterIndex] on the refine screen. */
data class ApplicableFilterSelected(val filterId: String, val facetType: FacetType, val filterIndex: Int, val bag: Any?) : SerpEvent

/** The refine screen's reset asks the applicable filters back to none; the view model's clear-all already did (it ignores this one). */
data object ResetApplicableFilters : SerpEvent
