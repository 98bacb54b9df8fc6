package repository

import either.Either
import model.OrderErrorCode
import model.OrderHistory

/** The customer's orders; a blank page key asks for the first page. */
interface OrdersRepository {
    suspend fun getOrderHistory(pageKey: String): Either<OrderErrorCode, OrderHistory>
}
