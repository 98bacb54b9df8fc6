/*
 * Applies a single product or deal change to the basket through the repository and reports the
 * outcome through two LiveData holders. invoke posts a started state and maps the change to a
 * one-item update list. updateItems then sends it with the cached group mode. On success it posts
 * the new basket; on failure it may clear or re-post the basket and posts the error's sync result.
 */
package com.renvalio.menu.domain

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basketdata.BasketCache
import basketdata.BasketError
import basketdata.BasketRepository
import basketerrors.BasketErrorDelegate
import basket.Basket
import basketupdate.DealUpdate
import basketupdate.ProductUpdate
import mappers.UpdateDealMapper
import mappers.UpdateProductMapper
import basket.BasketChanges
import app.basket.event.SyncResult
import app.basket.event.toSyncResult

class UpdateBasketUseCase(
    private val basketRepository: BasketRepository,
    private val updateProductMapper: UpdateProductMapper,
    private val updateDealMapper: UpdateDealMapper,
    private val basketCache: BasketCache,
    private val basketErrorDelegate: BasketErrorDelegate
) {

    /**
     * Every result is sent with postValue, so observers get the new values later on the main
     * thread, not before this returns.
     */
    @SuppressLint("NullSafeMutableLiveData")
    private suspend fun updateItems(
        updateProducts: List<ProductUpdate>,
        updateDeals: List<DealUpdate>,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult?>,
        resumeBasket: Boolean,
        isCertifiedPharmacy: Boolean
    ): Either<BasketError, Basket> {
        // Group mode comes from the cache at call time, not from the basket held in basketData.
        val groupMode = basketCache.groupMode
        // When called from invoke, one list holds a single update and the other is empty.
        return when (val result = basketRepository.updateItems(updateProducts, updateDeals, groupMode, isCertifiedPharmacy)) {
            is Either.Left -> {
                // A basket-clearing error wins over resumeBasket, so the basket becomes null and
                // is not re-posted.
                if (basketErrorDelegate.shouldClearBasket(result.value)) {
                    basketData.postValue(null)
                } else if (resumeBasket) {
                    // With resumeBasket, the current basketData.value value is passed back to
                    // basketData.p unchanged.
                    basketData.postValue(basketData.value)
                }
                // The sync state is posted on every failure, whether or not the basket was cleared
                // or re-posted.
                syncData.postValue(result.value.toSyncResult())
                // The error is also returned, so the caller can act on it as well as observe
                // syncData.
                result.value.left()
            }
            is Either.Right -> {
                // On success the repository's basket replaces the held one before the sync is
                // marked complete.
                basketData.postValue(result.value)
                syncData.postValue(SyncResult.Complete)
                result.value.right()
            }
        }
    }

    /**
     * The when below covers only Item and Deal, and each maps to exactly one update for
     * updateItems.
     */
    suspend operator fun invoke(
        basketChanges: BasketChanges,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult?>,
        resumeBasket: Boolean,
        isCertifiedPharmacy: Boolean
    ): Either<BasketError, Basket> {
        // Started is posted before the repository call, so observers see progress before any
        // result.
        syncData.postValue(SyncResult.Started())
        return when (basketChanges) {
            is BasketChanges.Item -> updateItems(
                listOf(updateProductMapper.map(basketChanges.item)),
                emptyList(),
                basketData,
                syncData,
                resumeBasket,
                isCertifiedPharmacy
            )
            is BasketChanges.Deal -> updateItems(
                emptyList(),
                listOf(updateDealMapper.map(basketChanges.deals)),
                basketData,
                syncData,
                resumeBasket,
                isCertifiedPharmacy
            )
        }
    }
}
