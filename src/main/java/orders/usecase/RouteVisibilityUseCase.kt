/*
 * Decides whether the delivery route is drawn. The delivery-only map from MapVisibilityUseCase
 * must be visible first, and then any one signal of a known route or an active driver is enough.
 */
package orders.usecase

import eta.EtaNearlyThereLimitFeature
import ordermodel.Order
import orderstatus.OrderStatus

class RouteVisibilityUseCase(
    private val mapVisibilityUseCase: MapVisibilityUseCase,
    private val etaNearlyThereLimitFeature: EtaNearlyThereLimitFeature,
) {
    suspend operator fun invoke(
        order: Order,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
    ): Boolean {
        val status = order.orderStatus.status
        val hasTrackingEnabled = order.menu.settings.tracking.isEnabled
        val isRouteAvailable = order.orderStatus.isRouteAvailable
        val isMapVisible = mapVisibilityUseCase(order, isOnlyForDelivery = true)
        val isOnItsWayOrArrived = status == OrderStatus.ON_ITS_WAY
                || status == OrderStatus.DRIVER_AT_CUSTOMER
        val nearlyThereThreshold = etaNearlyThereLimitFeature.getLimitMinutes()
        // The comparison is strict, so with a 10-minute limit, 5 minutes left is nearly there and
        // 10 is not.
        val isNearlyThere = minutesTillDueDate < nearlyThereThreshold
        // Since hasRouteAvailable is nullable, null counts as false. The nearly-there fallback
        // applies only when menu tracking is disabled.
        return isMapVisible &&
                (hasRouteAvailable == true ||
                        isRouteAvailable ||
                        isOnItsWayOrArrived ||
                        (!hasTrackingEnabled && isNearlyThere))
    }
}
