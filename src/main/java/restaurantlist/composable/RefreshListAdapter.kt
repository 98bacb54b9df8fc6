/*
 * Asks the processor to refresh the list; this is exposed as an argument-free suspend callable.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class RefreshListAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onRefreshList()
    }
}
