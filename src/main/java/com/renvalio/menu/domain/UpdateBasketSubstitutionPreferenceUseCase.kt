package com.renvalio.menu.domain

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basketdata.BasketError
import basketdata.BasketRepository
import basketerrors.BasketErrorDelegate
import basketmodel.Basket
import events.ConsumableEvent
import app.location2.GroupMode
import menumodel.BasketSubstitutions
import app.basket.event.SnackbarEvent
import app.basket.event.SubstitutionPreferenceUpdatedEvent
import app.basket.event.SyncResult
import app.basket.event.toSyncResult
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution as SubstitutionId

class UpdateBasketSubstitutionPreferenceUseCase(
    private val basketRepository: BasketRepository,
    private val basketErrorDelegate: BasketErrorDelegate
) {

    data class Params(
        val basketChanges: BasketSubstitutions.BasketSubstitutionsChanges,
        val basketData: MutableLiveData<Basket?>,
        val syncData: MutableLiveData<SyncResult?>,
        val snackBarEvent: MutableLiveData<ConsumableEvent<SnackbarEvent>?>
    )

    // Maps the position of each basket product to its chosen substitution
    private fun substitutionsForProducts(
        basket: Basket,
        productSubstitutions: Map<String, SubstitutionId>
    ) = basket.summary.products.mapIndexedNotNull { index, product ->
        productSubstitutions[product.basketProductIds.first()]?.let {
            // Keys are positions in basket.summary.products, not ids, and only each product's
            // first id is looked up. For example, products [A, B, C] with a change for C alone
            // give {2 to C's value}.
            index to it.value
        }
    }.toMap()

    // Maps the position of each basket deal to its chosen substitution
    private fun substitutionsForDeals(
        basket: Basket,
        dealSubstitutions: Map<String, SubstitutionId>
    ) = basket.summary.deals.mapIndexedNotNull { index, deal ->
        dealSubstitutions[deal.basketProductIds.first()]?.let {
            // Same position-based keys as for products, taken from basket.summary.deals, so
            // unmatched deals are left out.
            index to it.value
        }
    }.toMap()

    @SuppressLint("NullSafeMutableLiveData")
    private suspend fun updateSubstitutionPreference(
        basketChanges: BasketSubstitutions.BasketSubstitutionsChanges,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult?>,
        snackBarEvent: MutableLiveData<ConsumableEvent<SnackbarEvent>?>,
    ): Either<BasketError, Basket> {

        // Throws NullPointerException when basketData.value is null, so a basket must be present
        // before this runs.
        val basket = basketData.value!!

        val productSubstitutions = substitutionsForProducts(
            basket = basket,
            productSubstitutions = basketChanges.productSubstitutions
        )

        val dealSubstitutions = substitutionsForDeals(
            basket = basket,
            dealSubstitutions = basketChanges.dealSubstitutions
        )

        // A basket with no group mode is sent as GroupMode.NONE.
        val groupMode = basket.groupMode ?: GroupMode.NONE

        val result = basketRepository.updateSubstitutionPreferences(
            restaurantId = basketChanges.restaurantId.value,
            productSubstitutions = productSubstitutions,
            dealSubstitutions = dealSubstitutions,
            groupMode = groupMode
        )

        return when (result) {
            is Either.Left -> {
                val error = result.value
                // Null is passed only when the delegate says this error should clear the basket;
                // otherwise basketData is left as it was.
                if (basketErrorDelegate.shouldClearBasket(error)) {
                    basketData.postValue(null)
                }
                // Both branches set syncData, ending the Started state set in invoke.
                syncData.postValue(error.toSyncResult())
                error.left()
            }
            is Either.Right -> {
                basketData.postValue(result.value)
                syncData.postValue(SyncResult.Complete)
                // The snackbar event is raised only on success.
                snackBarEvent.postValue(ConsumableEvent(SubstitutionPreferenceUpdatedEvent))
                result.value.right()
            }
        }
    }

    suspend operator fun invoke(params: Params) =
        params.run {
            // Started is set before the repository call, so it always comes before Complete or the
            // error result.
            syncData.postValue(SyncResult.Started())
            updateSubstitutionPreference(
                basketChanges, basketData, syncData, snackBarEvent
            )
        }
}
