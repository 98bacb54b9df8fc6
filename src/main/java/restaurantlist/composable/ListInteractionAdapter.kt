/*
 * Passes a batch of list interactions to the processor, together with the vertical id as a plain
 * string; the interactions are carousel items imported under the alias ListInteraction.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.analytics.carousel.CarouselItem as ListInteraction

internal class ListInteractionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(interactions: List<ListInteraction>, verticalId: String) {
        processor.handleListInteraction(interactions, verticalId)
    }
}
