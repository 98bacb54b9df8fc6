/*
 * Keeps one restaurant's order count under a key built from its id, starting at zero so hasData
 * starts false.
 */
package app.checkout.state

import maps.BaseMap

internal class RestaurantOrdersMap(restaurantId: Long) : BaseMap() {
    /**
     * For restaurant 42 the key is orders_42.
     */
    private val ordersKey = "orders_$restaurantId"

    init {
        putValue(ordersKey, 0)
    }

    override fun hasData(): Boolean = getOrderCount() != 0

    fun getOrderCount(): Int = get(ordersKey) as Int

    companion object
}
