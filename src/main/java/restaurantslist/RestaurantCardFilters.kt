package restaurantslist

import app.restaurant.Filter.FilterBadge
import app.restaurant.Filter.FilterId
import filtering.FilterType
import filters.FilterItem
import sorting.SortOrder

/**
 * The filters and sorting that apply to the results list: the selected cuisines and hidden
 * attributes (by name), the dish search, the selected refine filters, the filters offered and the
 * sort order (with its label).
 */
data class RestaurantCardFilters(
    val selectedCuisines: List<String>,
    val hiddenAttributes: List<String>,
    val dishSearchQuery: String,
    val filterGroups: List<FilterItem>,
    val filters: List<Filter>,
    val sortOrder: SortOrder,
    val sortOrderLabel: String?,
    val freeSearchExists: Boolean,
) {
    /** True when any filter, dish search or sort other than best match applies. */
    val isAnyFilterApplied: Boolean
        get() = selectedCuisines.isNotEmpty() || hiddenAttributes.isNotEmpty() || dishSearchQuery.isNotEmpty() ||
            filterGroups.isNotEmpty() || sortOrder != SortOrder.BEST_MATCH

    /** A filter offered for the results: its id, name, kind and badge. */
    data class Filter(val id: FilterId, val name: String, val type: FilterType, val badge: FilterBadge)
}
