/*
 * Formats a distance as display text by delegating to the processor; the adapter adds no units or
 * rounding of its own.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class DistanceFormatAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    operator fun invoke(distance: Double): String {
        return processor.formatDistance(distance)
    }
}
