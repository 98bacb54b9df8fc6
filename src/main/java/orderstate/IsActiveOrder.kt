package orderstate

import ordermodel.Order

/** An order the tracker still follows: not delivered, completed, cancelled or declined. */
fun isActiveOrder(order: Order): Boolean = order.orderStatus.isTrackingActive
