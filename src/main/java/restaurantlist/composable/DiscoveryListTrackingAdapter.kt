/*
 * Triggers discovery list tracking on the processor through a plain, non-suspend call that takes
 * no arguments.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class DiscoveryListTrackingAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    operator fun invoke() {
        processor.trackDiscoveryListComponent()
    }
}
