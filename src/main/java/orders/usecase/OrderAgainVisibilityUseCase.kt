/*
 * Decides whether the Order again action is offered, based on completion status, the delivery
 * flag, the menu's disallow flag, expiry and a feature flag.
 */
package orders.usecase

import features.AlwaysDisplayOrderAgainFeature
import ordermodel.Order
import utils.OrderStatusUtils

class OrderAgainVisibilityUseCase(
    private val orderStatusUtils: OrderStatusUtils,
    private val alwaysDisplayOrderAgainFeature: AlwaysDisplayOrderAgainFeature,
) {
    suspend operator fun invoke(order: Order): Boolean {
        val isOrderComplete: Boolean = orderStatusUtils.isOrderComplete(order.orderStatus.status)
        val isDelivery: Boolean = order.fulfilment.isDelivery
        val isOrderAgainDisallowed: Boolean = order.menu.isOrderAgainDisallowed
        return when {
            // Expired orders show the action whenever the feature is on, before any completion
            // check runs.
            order.isExpired && alwaysDisplayOrderAgainFeature.isFeatureEnabledSafe() -> true
            // Completed delivery orders show the action even when the menu disallows ordering
            // again.
            isOrderComplete && isDelivery -> true
            !isOrderComplete || isOrderAgainDisallowed -> false
            else -> alwaysDisplayOrderAgainFeature.isFeatureEnabledSafe()
        }
    }
}
