/*
 * Decides whether a basket fetch is needed and classifies how the cached basket relates to a menu.
 * loadBasketIfNeeded fetches only when no basket value is held and the menu matches. It launches
 * the use case in the caller's scope and passes any failure to the error handler with false, while
 * success needs no action here. matchState reads the cached restaurant name and group id and maps
 * them to a BasketMatchResult.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import basket.DomainMenu
import app.menu.viewmodel.BasketMatcher
import basketdata.Basket
import basketerrors.BasketError
import com.renvalio.menu.domain.GetBasketUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BasketLoader(
    private val getBasketUseCase: GetBasketUseCase,
    private val basketCacheDelegate: BasketMatcher,
) {

    data class Params(
        val coroutineScope: CoroutineScope,
        val basketData: LiveData<Basket?>,
        val domainMenu: DomainMenu,
        val basketErrorHandler: (BasketError?, Boolean) -> Unit,
    )

    fun matchState(domainMenu: DomainMenu): BasketMatchResult {
        val restaurantName = basketCacheDelegate.basketRestaurantName()
        val groupId = basketCacheDelegate.basketMenuGroupId()
        val isMatching = isBasketMatching(domainMenu)

        /**
         * Branch order matters, because a menu mismatch wins over everything else. With a matching
         * menu, restaurant "R" and a null group give BasketNotMatched, both null give None, and
         * group "g1" gives Value("g1") whatever the restaurant.
         */
        return when {
            !isMatching -> BasketMatchResult.MenuNotMatched
            restaurantName != null && groupId == null -> BasketMatchResult.BasketNotMatched
            groupId == null -> BasketMatchResult.None
            else -> BasketMatchResult.Value(groupId)
        }
    }

    fun loadBasketIfNeeded(params: Params): Boolean {
        val shouldLoad = shouldLoad(params.basketData, params.domainMenu)
        if (shouldLoad) loadBasket(params)
        return shouldLoad
    }

    private fun loadBasket(params: Params) {
        params.coroutineScope.launch {
            val basketResult = getBasketUseCase.execute(params.basketData)
            basketResult.fold(
                ifLeft = { params.basketErrorHandler(it, false) },
                ifRight = {},
            )
        }
    }

    private fun isBasketMatching(domainMenu: DomainMenu): Boolean {
        return basketCacheDelegate.matchesDomainMenu(domainMenu)
    }

    private fun shouldLoad(
        basketData: LiveData<Basket?>,
        domainMenu: DomainMenu
    ): Boolean {
        // Reads LiveData.value synchronously, so a value still pending from postValue counts as
        // absent and can trigger a load.
        return basketData.value == null && isBasketMatching(domainMenu)
    }

    sealed interface BasketMatchResult {
        data object MenuNotMatched : BasketMatchResult
        data object None : BasketMatchResult
        data object BasketNotMatched : BasketMatchResult
        data class Value(val groupOrderId: String) : BasketMatchResult
    }
}
