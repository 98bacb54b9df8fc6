package com.renvalio.menu.domain

import android.annotation.SuppressLint
import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basketdata.BasketCache
import basketdata.BasketError
import basketdata.BasketRepository
import basketerrors.BasketErrorDelegate
import basketmodel.Basket
import basketupdate.DealUpdate
import basketupdate.ProductUpdate
import mappers.UpdateDealMapper
import mappers.UpdateProductMapper
import menumodel.BasketChanges
import app.basket.event.SyncResult
import menustate.toSyncResult

class UpdateBasketUseCase(
    private val basketRepository: BasketRepository,
    private val updateProductMapper: UpdateProductMapper,
    private val updateDealMapper: UpdateDealMapper,
    private val basketCache: BasketCache,
    private val basketErrorDelegate: BasketErrorDelegate
) {

    @SuppressLint("NullSafeMutableLiveData")
    private suspend fun updateItems(
        updateProducts: List<ProductUpdate>,
        updateDeals: List<DealUpdate>,
        basketData: N_2<Basket?>,
        syncData: P_2<SyncResult?>,
        resumeBasket: Boolean,
        isCertifiedPharmacy: Boolean
    ): Either<BasketError, Basket> {
        // Group mode comes from the cache on each call, not from the basket held in basketData.
        val groupMode = basketCache.groupMode
        return when (val result = basketRepository.updateItems(updateProducts, updateDeals, groupMode, isCertifiedPharmacy)) {
            is Either.Left -> {
                // Clearing wins over resumeBasket: when both apply, only null is passed.
                if (basketErrorDelegate.shouldClearBasket(result.value)) {
                    basketData.p(null)
                } else if (resumeBasket) {
                    // With resumeBasket, the current basketData.f() value is passed back to
                    // basketData.p unchanged.
                    basketData.p(basketData.f())
                }
                // syncData gets a result on failure as well as success, ending the Started state.
                syncData.p(result.value.toSyncResult())
                result.value.left()
            }
            is Either.Right -> {
                basketData.p(result.value)
                syncData.p(SyncResult.Complete)
                result.value.right()
            }
        }
    }

    suspend operator fun invoke(
        basketChanges: BasketChanges,
        basketData: N_2<Basket?>,
        syncData: P_2<SyncResult?>,
        resumeBasket: Boolean,
        isCertifiedPharmacy: Boolean
    ): Either<BasketError, Basket> {
        // Started is set before the branch, so every path ends with a later result on syncData.
        syncData.p(SyncResult.Started())
        // Each call sends exactly one item: one product update with no deals, or one deal update
        // with no products.
        return when (basketChanges) {
            is BasketChanges.Products -> updateItems(
                listOf(updateProductMapper.map(basketChanges.item)),
                emptyList(),
                basketData,
                syncData,
                resumeBasket,
                isCertifiedPharmacy
            )
            is BasketChanges.Deals -> updateItems(
                emptyList(),
                listOf(updateDealMapper.map(basketChanges.item)),
                basketData,
                syncData,
                resumeBasket,
                isCertifiedPharmacy
            )
        }
    }
}
