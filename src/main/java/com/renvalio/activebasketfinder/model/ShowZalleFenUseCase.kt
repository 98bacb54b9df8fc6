package com.renvalio.activebasketfinder.model

import basketdata.BasketCache
import basketdata.BasketService
import either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Where the active basket is shown. */
enum class ZalleFenSource { SERP, MENU }

/** The active basket's total and how many items it holds. */
data class ZalleFen(private val total: Double, private val itemCount: Int) {
    fun total(): Double = total
    fun itemCount(): Int = itemCount
}

/**
 * The active basket (the one the basket cache names), read from the basket service with its
 * summary: an error when there is none or the service can't be read.
 */
class ShowZalleFenUseCase(private val basketService: BasketService, private val basketCache: BasketCache) {
    fun getZalleFen(source: ZalleFenSource): Flow<Either<Throwable, ZalleFen>> = flow {
        val basketId = basketCache.currentBasket().basketId
        if (basketId.isEmpty()) {
            emit(Either.Left(IllegalStateException("No active basket for $source")))
            return@flow
        }
        val answer = runCatching { basketService.getBasket(basketId, basketCache.getExpand()) }
        emit(
            answer.fold(
                { basket -> Either.Right(ZalleFen(basket.summary.total, basket.summary.products.sumOf { it.quantity } + basket.summary.deals.sumOf { it.quantity })) },
                { Either.Left(it) },
            ),
        )
    }
}
