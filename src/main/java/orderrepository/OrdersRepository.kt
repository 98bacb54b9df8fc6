package orderrepository

import either.Either
import ordermodel.Order

interface OrdersRepository {
    suspend fun fetchOrder(orderId: String): Either<Throwable, Order>
}
