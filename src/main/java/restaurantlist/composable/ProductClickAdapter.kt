/*
 * Forwards a product click to the processor with four values in this order: the location label,
 * the index, the restaurant and the product index.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

internal class ProductClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(
        location: String,
        index: Int,
        restaurant: DisplayRestaurant,
        productIndex: Int
    ) {
        processor.onProductClicked(location, index, restaurant, productIndex)
    }
}
