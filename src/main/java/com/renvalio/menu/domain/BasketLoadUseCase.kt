/*
 * Loads the current basket from the repository, with no id, passing its error-or-basket result
 * straight through.
 */
package com.renvalio.menu.domain

import basket.Basket
import basketdata.BasketError
import basketdata.BasketRepository
import either.Either

class BasketLoadUseCase(
    private val basketRepository: BasketRepository
) {
    suspend operator fun invoke(): Either<BasketError, Basket> {
        return basketRepository.loadBasket()
    }
}
