package topup

import either.Either

/** Starts a basket at a top-up partner for an order, before its menu opens. */
interface CreateTopUpOrderBasketUseCase {
    suspend fun create(orderId: String, partnerId: String): Either<Throwable, Unit>
}
