package orderstatus

import ordermodel.Order
import text.LocalizedText
import utils.OrderStatusUtils

/**
 * When an order is due, as its status section says it: done once delivered or collected, else the
 * minutes left to its due time, or "any minute now" once none are left.
 */
class GetEstimatedDueTimeStatusUseCase(private val orderStatusUtils: OrderStatusUtils) {

    data class Result(val status: LocalizedText, val statusAccessibility: LocalizedText)

    operator fun invoke(order: Order, minutesTillDueDate: Long): Result {
        val isDelivery = order.fulfilment.isDelivery
        return when {
            orderStatusUtils.isOrderComplete(order.orderStatus.status) -> {
                val text = LocalizedText.fromResource(
                    if (isDelivery) ordersui.R.string.orders_eta_delivered else ordersui.R.string.orders_eta_collected,
                )
                Result(text, text)
            }
            minutesTillDueDate > 0 -> Result(
                LocalizedText.fromResource(
                    if (isDelivery) ordersui.R.string.orders_eta_arriving_in else ordersui.R.string.orders_eta_ready_in,
                    minutesTillDueDate,
                ),
                LocalizedText.fromResource(ordersui.R.string.orders_eta_minutes_accessibility, minutesTillDueDate),
            )
            else -> {
                val text = LocalizedText.fromResource(
                    if (isDelivery) ordersui.R.string.orders_eta_any_minute else ordersui.R.string.orders_eta_ready_any_minute,
                )
                Result(text, text)
            }
        }
    }
}
