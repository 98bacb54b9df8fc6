/*
 * Reports the index of the selected see-more item to the processor's selection handler.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class SeeMoreAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(index: Int) {
        processor.seeMoreItemSelected(index)
    }
}
