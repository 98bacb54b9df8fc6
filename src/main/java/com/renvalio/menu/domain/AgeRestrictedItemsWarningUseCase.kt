package com.renvalio.menu.domain

import basketdata.BasketRepository
import either.Either

/**
 * Whether a basket holds an age-restricted line (one the basket service marks as alcohol), so
 * that checkout warns before the order. A basket that cannot be fetched holds none that are known.
 */
class AgeRestrictedItemsWarningUseCase(private val basketRepository: BasketRepository) {

    suspend fun hasAgeRestrictedItems(basketId: String): Boolean =
        when (val basket = basketRepository.fetchBasket(basketId)) {
            is Either.Left -> false
            is Either.Right -> basket.value.summary.products.any { ALCOHOL in it.restrictions }
        }

    suspend operator fun invoke(basketId: String): Boolean = hasAgeRestrictedItems(basketId)

    private companion object {
        const val ALCOHOL = "Alcohol"
    }
}
