/*
 * Holds the filter screen's data as one immutable data class. It covers the selected partners,
 * verticals, the filters map, sorting, text search, sponsored content and a one-shot event.
 */
package app.filters.state

import app.partnerlist.state.FilterAttribute
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.TextSearchData
import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.PromotedPlacement
import app.restaurant.Restaurant2
import app.restaurant.Sponsored
import app.restaurant.Vertical
import functional.Maybe
import sorting.SortingType

/**
 * Equality compares every field, and an instance changes only by building a new one. In the
 * filters map, one FilterId can hold a separate entry for each vertical.
 */
internal data class FiltersState(
    val selectedPartners: List<Restaurant2>,
    val verticals: List<Vertical>,
    val promotedPlacement: PromotedPlacement,
    val filters: Map<FilterKey, Filter>,
    val verticalApplicableFiltersThatWereSelected: Set<FilterId>,
    val sortingType: SortingType,
    val textSearchData: TextSearchData,
    val newFiltersOrSortingApplied: OneShotEvent<Unit>,
    val sponsored: Maybe<Sponsored>,
    val listComponentId: FilterAttribute,
)
