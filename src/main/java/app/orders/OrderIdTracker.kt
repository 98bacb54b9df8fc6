/*
 * Contract for recording order ids and asking whether a given id was already recorded.
 */
package app.orders

interface OrderIdTracker {
    fun track(orderId: String)
    fun isNew(orderId: String): Boolean
}
