package orderrepository

import kotlinx.coroutines.flow.Flow
import ordermodel.OrderStatusInfo

/**
 * The events of the chat with an order's courier.
 */
interface CourierChatEventRepository {
    /** The chat's events while the order has the given status; null when no chat service reports any. */
    fun observe(statusInfo: OrderStatusInfo): Flow<Any>? = null
}
