/*
 * Reports a product impression with the same four values, in the same order, as a product click:
 * location, index, restaurant and product index.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

internal class ProductImpressionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(location: String, index: Int, restaurant: DisplayRestaurant, productIndex: Int) {
        processor.trackProductImpression(location, index, restaurant, productIndex)
    }
}
