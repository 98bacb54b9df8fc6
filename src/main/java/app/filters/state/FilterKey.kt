/*
 * Identifies a filter by its id paired with an optional vertical.
 */
package app.filters.state

import app.restaurant.FilterId
import app.restaurant.VerticalId
import functional.Maybe

data class FilterKey(
    val filterId: FilterId,
    val verticalId: Maybe<VerticalId>,
)
