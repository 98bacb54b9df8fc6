/*
 * Forwards a promo banner click, with its vertical and index, to the screen processor; the banner
 * is the screen model PromoBanner, imported here under an alias.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import app.serp.model.PromoBanner as DisplayPromoBanner
import app.restaurant.VerticalId

internal class BrazeBannerClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(verticalId: VerticalId, banner: DisplayPromoBanner, index: Int) {
        processor.onBrazeBannerClicked(verticalId, banner, index)
    }
}
