/*
 * A contract for pushing order status updates, observing an order's statuses as a nullable g_2,
 * flushing, and unsubscribing.
 */
package app.tracking.api

import kotlinx.coroutines.flow.g_2
import order.OrderStatus
import order.OrderStatusInfo

interface OrderStatusTracker {
    fun updateStatus(statusInfo: OrderStatusInfo)
    fun observeStatus(statusInfo: OrderStatusInfo): g_2<OrderStatus>?
    suspend fun flush()
    fun unsubscribe()
}
