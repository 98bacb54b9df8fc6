package filters

import app.restaurant.Filter

/** A refinement filter as the filter screens list it: its labels and its badge. */
data class FilterItem(
    val id: Filter.FilterId,
    val visibleLabel: String,
    val matchingLabel: String,
    val badge: Filter.FilterBadge,
)
