package usabilla

import ordermodel.Order

/** The feedback events of an order's details: a delivered order's, or a live order's tracking. */
class OrderDetailsUsabillaDirector {
    fun events(order: Order): List<UsabillaEvent> = when {
        order.isDeliveredOrder() -> listOf(UsabillaEvent.ORDER_DELIVERED)
        order.orderStatus.isTrackingActive -> listOf(UsabillaEvent.ORDER_TRACKING)
        else -> emptyList()
    }
}
