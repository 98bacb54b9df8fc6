package orderrepository

import kotlinx.coroutines.flow.Flow
import ordermodel.Order

/**
 * The order again each time its status changes.
 */
interface OrderNotificationRepository {
    fun orderUpdates(orderId: String): Flow<Order>

    /** How the courier's location is coming in for an order with this status; null when no feed reports it. */
    fun observeStatus(statusInfo: ordermodel.OrderStatusInfo): Flow<ordermodel.DriverLocationStatus>? = null
}
