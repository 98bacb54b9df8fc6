/*
 * Flattens a basket into plain maps for analytics: ids and service type, the summary's money
 * totals, and one map per product with id, quantity and price.
 */
package app.basket

import basket.Basket

/** The basket page's view for analytics: the basket's tracking data, its summary and its lines. */
data class DisplayAnalyticsBasketViewData(
    val trackingData: Map<String, Any?>,
    val summary: Map<String, Any?>,
    val items: List<Map<String, Any?>>,
) {
    companion object {
        /**
         * Items follow the order of summary.products, and a basket with no products gives an empty
         * list.
         */
        fun of(basket: Basket) = DisplayAnalyticsBasketViewData(
            trackingData = mapOf("basket_id" to basket.basketId, "restaurant_id" to basket.restaurantId, "service_type" to basket.serviceType),
            summary = mapOf("subtotal" to basket.summary.subTotal, "delivery_charge" to basket.summary.deliveryCharge, "total" to basket.summary.total),
            items = basket.summary.products.map { mapOf("product_id" to it.productId, "quantity" to it.quantity, "price" to it.price) },
        )
    }
}
