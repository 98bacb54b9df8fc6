package filtermodel

import restaurant.EmojiRatingSize

/** A candidate restaurant of the filtering, by its id. */
data class RestaurantsPayload(val id: String)

/** A filter offered for the results: its group (kind), the restaurants it matches and whether it is chosen. */
data class FiltersEvent(
    val filterId: String,
    val filterGroup: EmojiRatingSize,
    val restaurantIds: Set<String>,
    val isSelected: Boolean,
)

/** One group's step of the intersection: the group's ids and what is left after it and the steps before. */
data class FiltersState(val groupKey: EmojiRatingSize, val groupIds: Set<String>, var accumulatedIds: Set<String>)

/** The ids left by all the chosen filters, with the steps that gave them. */
data class Resource(val restaurantIds: Set<String>, val steps: List<FiltersState>)

/** How many results an unchosen filter would leave if it were chosen too. */
data class FilterCount(val filterId: String, val count: Int)

/** The filtered restaurants and the counts of the filters not chosen. */
data class RestaurantsAndFilters(val restaurants: List<RestaurantsPayload>, val filterCounts: List<FilterCount>)
