/*
 * Singleton list of tracked order ids; isNew stays true until that exact id is tracked.
 */
package app.orders

object InMemoryOrderIdTracker : OrderIdTracker {
    private val orderIds = mutableListOf<String>()

    override fun track(orderId: String) {
        orderIds.add(orderId)
    }

    override fun isNew(orderId: String): Boolean =
        !orderIds.contains(orderId)
}
