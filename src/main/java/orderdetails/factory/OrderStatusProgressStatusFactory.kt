package orderdetails.factory

import app.review.ui.EmojiRatingSize.ProgressStep
import ordermodel.Order
import ordermodel.OrderRoute
import orderstatus.OrderStatus

/**
 * The steps of an order in its status section: placed, accepted, on its way (or ready to collect),
 * delivered (or collected). Steps before the order's status are done, its own is current, the rest
 * are next. The current step explains itself in a sheet when the order is delivered by the
 * restaurant or shares its courier with other orders.
 */
class OrderStatusProgressStatusFactory {

    fun createProgressSteps(order: Order, route: OrderRoute?, onSubStatusClick: () -> Unit): List<ProgressStep> {
        val titles = if (order.fulfilment.isDelivery) DELIVERY_STEPS else COLLECTION_STEPS
        val current = stepOf(order.orderStatus.status)
        val explains = order.fulfilment.isMarketplace || order.orderStatus.isPooled || (route?.orders?.size ?: 0) > 1
        return titles.mapIndexed { index, title ->
            val state = when {
                index < current -> ProgressStep.State.DONE
                index == current -> ProgressStep.State.CURRENT
                else -> ProgressStep.State.NEXT
            }
            ProgressStep(title, state, onSubStatusClick.takeIf { explains && state == ProgressStep.State.CURRENT })
        }
    }

    private fun stepOf(status: OrderStatus): Int = when (status) {
        OrderStatus.AWAITING_PAYMENT, OrderStatus.PRE_ORDER_PENDING, OrderStatus.PROCESSING, OrderStatus.UNKNOWN -> 0
        OrderStatus.ACCEPTED, OrderStatus.DUE_DATE_CHANGED, OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER, OrderStatus.DRIVER_ASSIGNED, OrderStatus.DRIVER_AT_RESTAURANT -> 1
        OrderStatus.ON_ITS_WAY, OrderStatus.DRIVER_AT_CUSTOMER, OrderStatus.ORDER_READY -> 2
        OrderStatus.ASSUMED_COMPLETED, OrderStatus.COMPLETED, OrderStatus.DELIVERED -> 3
        // A cancelled or declined order shows no steps (its section is the cancellation's subtitle).
        OrderStatus.CANCELED, OrderStatus.DECLINED -> -1
    }

    private companion object {
        val DELIVERY_STEPS = listOf(
            ordersui.R.string.orders_step_placed,
            ordersui.R.string.orders_step_accepted,
            ordersui.R.string.orders_step_on_its_way,
            ordersui.R.string.orders_step_delivered,
        )
        val COLLECTION_STEPS = listOf(
            ordersui.R.string.orders_step_placed,
            ordersui.R.string.orders_step_accepted,
            ordersui.R.string.orders_step_ready,
            ordersui.R.string.orders_step_collected,
        )
    }
}
