/*
 * Forwards an order id and a reorder id to the processor's order history handling as a suspend
 * call.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class OrderHistoryAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(orderId: String, reorderId: String) {
        processor.handleOrderHistory(orderId, reorderId)
    }
}
