package com.renvalio.menu.domain

import delegate.BasketErrorDelegate
import app.basket.event.SyncResult
import sync.toSyncResult
import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basket.Basket
import basketdata.BasketCache
import basketdata.BasketError
import basketdata.BasketRepository

class RemoveFromBasketUseCase(
    private val basketRepository: BasketRepository,
    private val basketCache: BasketCache,
    private val basketErrorDelegate: BasketErrorDelegate
) {
    /**
     * The ids go to the plain or the deal list by isDeal; the other list is sent empty.
     */
    suspend operator fun invoke(
        removeFromBasket: RemoveFromBasket,
        basketData: N_2<Basket?>,
        syncData: P_2<SyncResult>
    ): Either<BasketError, Basket> =
        when (removeFromBasket.isDeal) {
            true -> removeItems(
                emptyList(),
                removeFromBasket.basketProductIds,
                basketData,
                syncData
            )
            false -> removeItems(
                removeFromBasket.basketProductIds,
                emptyList(),
                basketData,
                syncData
            )
        }

    private suspend fun removeItems(
        basketProductIds: List<String>,
        basketDealProductIds: List<String>,
        basketData: N_2<Basket?>,
        syncData: P_2<SyncResult>
    ): Either<BasketError, Basket> {
        // Started is set before the request; the branches below only write results while sync
        // still equals Started.
        syncData.p(SyncResult.Started())

        return basketRepository.removeProducts(
            productIds = basketProductIds,
            basketDealProductIds = basketDealProductIds,
            lastKnownBasketVersion = basketCache.basketVersion()
        ).fold(
            ifLeft = {
                if (basketErrorDelegate.shouldClearBasket(it)) {
                    // Runs whatever the sync state, so a basket the delegate flags is cleared even
                    // if sync has moved on.
                    basketData.p(null)
                }

                if (syncData.f() == SyncResult.Started()) {
                    // The error is mapped onto sync only while it still equals Started.
                    syncData.p(it.toSyncResult())
                }

                it.left()
            },
            ifRight = {
                if (syncData.f() == SyncResult.Started()) {
                    // The basket is written before Complete, and neither is written if sync no
                    // longer equals Started.
                    basketData.p(it)
                    syncData.p(SyncResult.Complete)
                }

                it.right()
            }
        )
    }
}
