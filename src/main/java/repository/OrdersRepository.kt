package repository

import either.Either
import model.OrderErrorCode
import model.OrderHistory
import ordermodel.Order
import ordermodel.OrderRoute
import ordermodel.OrderStatus
import ordermodel.TopUpOrder

/** The customer's orders: the history (a blank page key asks for the first page), one order, its status and top-up, and its review. */
interface OrdersRepository {
    suspend fun getOrderHistory(pageKey: String): Either<OrderErrorCode, OrderHistory>

    suspend fun fetchOrder(orderId: String): Either<OrderErrorCode, Order>

    suspend fun fetchOrderStatus(orderId: String): Either<OrderErrorCode, OrderStatus>

    suspend fun fetchOrderRoute(orderId: String): Either<OrderErrorCode, OrderRoute>

    suspend fun fetchTopUpOrder(orderId: String): Either<OrderErrorCode, TopUpOrder>

    /** The customer's review: both ratings (1 to 5), the delivery time they felt (minutes) and a comment. */
    suspend fun sendConsumerReview(
        orderId: String,
        rating: Float,
        experienceRating: Float,
        expectedDeliveryAt: Int?,
        comment: String,
    ): Either<OrderErrorCode, Unit>
}
