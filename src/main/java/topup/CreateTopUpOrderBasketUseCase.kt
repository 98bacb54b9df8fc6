package topup

import basketdata.BasketRepository
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import com.renvalio.ordersapi.data.remote.service.TopUpBasketRequest
import either.Either
import kotlin.coroutines.cancellation.CancellationException

/** Starts a basket at a top-up partner for an order, before its menu opens. */
interface CreateTopUpOrderBasketUseCase {
    suspend fun create(orderId: String, partnerId: String): Either<Throwable, Unit>
}

/**
 * The order orchestrator starts the top-up's basket at the partner; the app takes it as its current
 * basket, so the partner's menu opens on it.
 */
class RemoteCreateTopUpOrderBasketUseCase(
    private val service: OrderOrchestratorService,
    private val basketRepository: BasketRepository,
    private val countryCode: String,
) : CreateTopUpOrderBasketUseCase {
    override suspend fun create(orderId: String, partnerId: String): Either<Throwable, Unit> = try {
        val basketId = service.createTopUpBasket(countryCode, orderId, TopUpBasketRequest(partnerId)).basketId
        when (val basket = basketRepository.fetchBasket(basketId)) {
            is Either.Left -> Either.Left(IllegalStateException("basket $basketId unreadable: ${basket.value}"))
            is Either.Right -> Either.Right(Unit)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.Left(e)
    }
}
