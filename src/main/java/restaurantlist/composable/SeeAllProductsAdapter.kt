/*
 * Forwards a see-all-products click to the processor; the argument order here is restaurant first
 * and index second, matching the processor call.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

internal class SeeAllProductsAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(restaurant: DisplayRestaurant, index: Int) {
        processor.onSeeAllProductsClicked(restaurant, index)
    }
}
