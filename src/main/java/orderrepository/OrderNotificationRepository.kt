package orderrepository

import kotlinx.coroutines.flow.Flow
import ordermodel.Order

/**
 * The order again each time its status changes.
 */
interface OrderNotificationRepository {
    fun orderUpdates(orderId: String): Flow<Order>
}
