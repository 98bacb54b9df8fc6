/*
 * Forwards the state of the delivery or collection toggle to the processor, passing isSelected
 * exactly as received.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class DeliveryCollectionToggleAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(isSelected: Boolean) {
        processor.onDeliveryCollectionToggleSelected(isSelected)
    }
}
