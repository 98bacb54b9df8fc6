package repository

import app.orders2.OrderDataSource
import either.Either
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import model.OrderErrorCode
import model.OrderHistory
import notifications.OrderNotificationRepository as NotificationsRepository
import ordermodel.NotificationKey
import ordermodel.Order
import ordermodel.OrderMessage
import ordermodel.OrderNotificationEvent
import ordermodel.OrderRoute
import ordermodel.OrderStatus
import ordermodel.TopUpOrder
import orderrepository.OrderNotificationRepository
import orderrepository.OrdersRepository as OrderFetcher

/**
 * The customer's orders from the order orchestrator (through [OrderDataSource]): the history pages,
 * one order, and a live order's status changes, read every [pollMillis] ms until the order ends.
 */
class OrdersRemoteRepository(
    private val orderDataSource: OrderDataSource,
    private val pollMillis: Long = 5_000,
) : OrdersRepository, OrderFetcher, OrderNotificationRepository, NotificationsRepository {

    override suspend fun getOrderHistory(pageKey: String): Either<OrderErrorCode, OrderHistory> =
        orderDataSource.getOrders(pageKey.ifBlank { null })

    /** The newest order still in progress, if any (for the main screen to open on its first run). */
    suspend fun liveOrderId(): String? =
        (getOrderHistory("") as? Either.Right)?.value?.items?.firstOrNull { it.notificationKey().isPubNubEnabled }?.id

    override suspend fun fetchOrder(orderId: String): Either<OrderErrorCode, Order> =
        orderDataSource.getOrderDetails(orderId)

    override suspend fun fetchOrderStatus(orderId: String): Either<OrderErrorCode, OrderStatus> =
        orderDataSource.getOrderStatus(orderId)

    override suspend fun fetchOrderRoute(orderId: String): Either<OrderErrorCode, OrderRoute> =
        orderDataSource.getOrderRoute(orderId)

    override suspend fun fetchTopUpOrder(orderId: String): Either<OrderErrorCode, TopUpOrder> =
        orderDataSource.getTopUp(orderId)

    override suspend fun sendConsumerReview(
        orderId: String,
        rating: Float,
        experienceRating: Float,
        expectedDeliveryAt: Int?,
        comment: String,
    ): Either<OrderErrorCode, Unit> =
        orderDataSource.sendConsumerReview(orderId, rating, experienceRating, expectedDeliveryAt, comment)

    /** The order again each time the server reports another status; it ends with the order. */
    override fun orderUpdates(orderId: String): Flow<Order> = flow {
        var order = (fetchOrder(orderId) as? Either.Right)?.value ?: return@flow
        emit(order)
        while (order.notificationKey().isPubNubEnabled) {
            delay(pollMillis)
            val status = orderDataSource.getOrderStatus(orderId)
            if (status is Either.Right && status.value.state != order.state) {
                order = order.copy(state = status.value.state)
                emit(order)
            }
        }
    }.distinctUntilChanged()

    /** A message each time a live order's status changes (the order as first read is no change). */
    override fun observe(key: NotificationKey): Flow<OrderNotificationEvent>? =
        if (!key.isPubNubEnabled) null else orderUpdates(key.orderId).drop(1).map { order ->
            OrderNotificationEvent.Message(OrderMessage(OrderMessage.Type.STATUS, System.currentTimeMillis(), order))
        }
}
