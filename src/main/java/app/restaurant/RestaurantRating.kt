/*
 * Pairs a star rating with a count that may be absent.
 */
package app.restaurant

import common.Optional

data class RestaurantRating(
    val count: Optional<Int>,
    val starRating: Double,
)
