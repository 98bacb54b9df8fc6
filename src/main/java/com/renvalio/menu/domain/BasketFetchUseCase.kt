/*
 * Fetches a basket by id from the repository, returning its BasketError or Basket result
 * unchanged.
 */
package com.renvalio.menu.domain

import basket.Basket
import basketdata.BasketError
import basketdata.BasketRepository
import either.Either

class BasketFetchUseCase(
    private val basketRepository: BasketRepository
) {

    suspend operator fun invoke(basketId: String): Either<BasketError, Basket> {
        return basketRepository.fetchBasket(basketId)
    }
}
