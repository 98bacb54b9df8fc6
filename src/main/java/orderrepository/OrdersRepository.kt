package orderrepository

import either.Either
import model.OrderErrorCode
import ordermodel.Order

interface OrdersRepository {
    suspend fun fetchOrder(orderId: String): Either<OrderErrorCode, Order>
}
