package orders.usecase

import ordermodel.OrderStatusInfo
import orderstatus.OrderStatus

/**
 * Whether to tell the customer that the courier can be followed on the map: the restaurant's
 * tracking is on, the courier's route is known and the courier is on the way or at the door.
 */
class DriverTrackingPromoUseCase {
    operator fun invoke(statusInfo: OrderStatusInfo, isTrackingAvailable: Boolean): Boolean =
        isTrackingAvailable && statusInfo.isRouteAvailable &&
            statusInfo.status in listOf(OrderStatus.ON_ITS_WAY, OrderStatus.DRIVER_AT_CUSTOMER)
}
