/*
 * An OrderStatusTracker that does nothing. Updates, flushes and unsubscribes are ignored, and
 * observeStatus returns null.
 */
package app.tracking.api

import kotlinx.coroutines.flow.g_2
import order.OrderStatus
import order.OrderStatusInfo

object NoOpOrderStatusTracker : OrderStatusTracker {

    override fun updateStatus(statusInfo: OrderStatusInfo) = Unit

    override fun observeStatus(statusInfo: OrderStatusInfo): g_2<OrderStatus>? = null

    override suspend fun flush() = Unit

    override fun unsubscribe() = Unit
}
