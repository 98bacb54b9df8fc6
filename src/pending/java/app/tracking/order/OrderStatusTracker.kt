/*
 * Sends each tracked order status through the injected event logger as a page_order event, with
 * the status value under order_status. The class and method are open so that subclasses can
 * override them.
 */
package app.tracking.order

import app.tracking.braze.BrazeEventTrackingLogger
import app.order.status.OrderStatus

open class OrderStatusTracker(private val brazeEventTrackingLogger: BrazeEventTrackingLogger) {
    open fun trackOrderStatus(status: OrderStatus) {
        brazeEventTrackingLogger.logEvent(
            pathName = "page_order",
            properties = mapOf(
                "order_status" to status.value
            )
        )
    }
}
