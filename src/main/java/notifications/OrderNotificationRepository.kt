package notifications

import kotlinx.coroutines.flow.Flow
import ordermodel.NotificationKey
import ordermodel.OrderNotificationEvent

/** The notifications of one order, or null when the order has none to follow. */
interface OrderNotificationRepository {
    fun observe(key: NotificationKey): Flow<OrderNotificationEvent>?
}
