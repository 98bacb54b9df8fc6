/*
 * Wraps the processor's clearing of the text search filter as a suspend callable that runs inside
 * a coroutine.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class ClearTextSearchAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.clearTextSearchFilter()
    }
}
