/*
 * Switches the basket's service type through the repository and reports progress and outcome
 * through two LiveData holders, while also returning the result as an Either. Sync state is posted
 * as Started before the request, then as Complete or an error result after it. On success the
 * basket holder receives the new basket. On failure it is set to null only when the error delegate
 * asks for the basket to be cleared.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basketdata.BasketCache
import basketdata.BasketError
import basketdata.BasketRepository
import basketerrors.BasketErrorDelegate
import basket.Basket
import geolocation.GeoLocationMapper
import menumodel.ServiceType
import app.basket.event.SyncType
import app.basket.event.SyncResult
import app.basket.event.toSyncResult

class SwitchServiceTypeUseCase(
    private val basketRepository: BasketRepository,
    private val geoLocationMapper: GeoLocationMapper,
    private val basketCache: BasketCache,
    private val basketErrorDelegate: BasketErrorDelegate
) {
    data class Params(
        val serviceType: ServiceType,
        val areaId: String,
        val latitude: Double? = null,
        val longitude: Double? = null
    )

    suspend operator fun invoke(
        switchServiceType: Params,
        basketData: MutableLiveData<Basket?>,
        syncData: MutableLiveData<SyncResult?>
    ): Either<BasketError, Basket> {
        /**
         * postValue lets this suspend function post from a background thread, and observers
         * receive the values later on the main thread.
         */
        syncData.postValue(SyncResult.Started(SyncType.SWITCH_SERVICE))

        val result = basketRepository.switchServiceType(
            serviceType = switchServiceType.serviceType.rawValue,
            areaId = switchServiceType.areaId,
            geoLocation = geoLocationMapper.map(switchServiceType.latitude, switchServiceType.longitude),
            expand = basketCache.getExpand()
        )

        return when (result) {
            is Either.Right -> {
                val basket = result.value
                syncData.postValue(SyncResult.Complete)
                basketData.postValue(basket)
                basket.right()
            }

            is Either.Left -> {
                val error = result.value
                // For errors the delegate does not flag, the basket holder keeps its previous
                // value.
                if (basketErrorDelegate.shouldClearBasket(error)) {
                    basketData.postValue(null)
                }
                syncData.postValue(error.toSyncResult())
                error.left()
            }
        }
    }
}
