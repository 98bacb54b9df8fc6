/*
 * Turns a click on the info icon into an argument-free suspend call on the screen processor.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class InfoIconAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onInfoIconClicked()
    }
}
