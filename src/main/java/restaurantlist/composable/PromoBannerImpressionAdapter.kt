/*
 * Hands a promo banner carousel item to the processor's impression handling; the adapter itself
 * does no filtering and no deduplication of repeated impressions.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem

internal class PromoBannerImpressionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(item: PromoBannerCarouselItem) {
        processor.handleSerpPromoBannerImpressions(item)
    }
}
