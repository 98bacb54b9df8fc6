package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.screen.model.models.displaydata.DisplayPromoBanner
import com.renvalio.serp.shared.api.model.domain.VerticalId

internal class BrazeBannerClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    /**
     * Called from a coroutine; the vertical, banner and index reach the processor unchanged and in
     * this order.
     */
    suspend operator fun invoke(verticalId: VerticalId, banner: DisplayPromoBanner, index: Int) {
        processor.onBrazeBannerClicked(verticalId, banner, index)
    }
}
