/*
 * Forwards a vertical selection to the processor by the vertical's name, together with the
 * numberOfVerticals count as received.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class VerticalSelectedAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(verticalName: String, numberOfVerticals: Int) {
        processor.onVerticalSelected(verticalName, numberOfVerticals)
    }
}
