/*
 * Forwards a retry button click to the processor as a suspend call that takes no arguments.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class RetryButtonAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onRetryButtonClicked()
    }
}
