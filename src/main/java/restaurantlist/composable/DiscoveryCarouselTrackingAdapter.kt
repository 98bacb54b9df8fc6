/*
 * Reports a discovery carousel by its display title and component id; unlike most adapters here,
 * invoke is not suspend, so callers need no coroutine.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class DiscoveryCarouselTrackingAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    operator fun invoke(displayTitle: String, componentId: String) {
        processor.trackDiscoveryCarouselComponent(displayTitle, componentId)
    }
}
