package filters

import app.restaurant.RestaurantId

/**
 * A filter that a search answer offers for its results (a cuisine, a refinement, an offer): its
 * label, the restaurants it matches ([options]) and the badge its chip shows.
 */
data class Filter(
    val id: app.restaurant.FilterId,
    val label: String = id.value,
    val options: List<RestaurantId> = emptyList(),
    val badge: FilterBadge = FilterBadge.Count(options.size),
    val type: Type = Type.CUISINE,
) {
    /** A filter as the screens and the filter store name it. */
    data class FilterId(val id: String)

    typealias Id = FilterId

    /** What a filter's chip shows: a kind of filter (e.g. deals) or how many restaurants it matches. */
    sealed interface FilterBadge {
        data object FilterType : FilterBadge
        data class Count(val count: Int) : FilterBadge
    }

    /** The group a filter belongs to: a cuisine, a food category, a refinement or an offer. */
    enum class Type { CUISINE, CATEGORY, REFINEMENT, OFFER }
}
