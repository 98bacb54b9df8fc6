/*
 * Removes plain or deal products from the basket through the repository and publishes progress to
 * two LiveData holders. invoke routes the ids into the deal list or the plain list according to
 * isDeal. removeItems posts Started, sends the removal with the cached basket version and
 * publishes the outcome. The result is returned to the caller whether or not it was published.
 */
package com.renvalio.menu.domain

import basketerrors.BasketErrorDelegate
import app.basket.event.SyncResult
import app.basket.event.toSyncResult
import androidx.lifecycle.MutableLiveData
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
    suspend operator fun invoke(
        removeFromBasket: RemoveFromBasket,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult>
    ): Either<BasketError, Basket> =
        when (removeFromBasket.isDeal) {
            // For a deal, the ids go only in the deal list and the product list is empty; the
            // branch below does the reverse.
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
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult>
    ): Either<BasketError, Basket> {
        // Marks the sync as in progress; the checks below publish results only while this state
        // still holds.
        syncData.postValue(SyncResult.Started())

        return basketRepository.removeProducts(
            productIds = basketProductIds,
            basketDealProductIds = basketDealProductIds,
            lastKnownBasketVersion = basketCache.basketVersion()
        ).fold(
            ifLeft = {
                if (basketErrorDelegate.shouldClearBasket(it)) {
                    // Errors that the delegate flags clear the published basket to null, whatever
                    // the sync state.
                    basketData.postValue(null)
                }

                if (syncData.value == SyncResult.Started()) {
                    // The error becomes a sync result only while the state still equals Started.
                    syncData.postValue(it.toSyncResult())
                }

                it.left()
            },
            ifRight = {
                if (syncData.value == SyncResult.Started()) {
                    // On success, the basket and Complete are posted only while the state still
                    // equals Started; otherwise the basket is returned but not published.
                    basketData.postValue(it)
                    syncData.postValue(SyncResult.Complete)
                }

                it.right()
            }
        )
    }
}
