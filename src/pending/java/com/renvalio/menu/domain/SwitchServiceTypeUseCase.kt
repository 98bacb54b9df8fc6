package com.renvalio.menu.domain

import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import basket.BasketCache
import basket.BasketError
import basket.BasketRepository
import basketerror.BasketErrorDelegate
import basketmodel.Basket
import geolocation.GeoLocationMapper
import menumodel.ServiceType
import sync.ButtonStyle
import app.basket.event.SyncResult
import sync.toSyncResult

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
        basketData: N_2<Basket?>,
        syncData: P_2<SyncResult?>
    ): Either<BasketError, Basket> {
        /**
         * syncData is given Started before the repository call, so Started always comes before the
         * Complete or error result that follows.
         */
        syncData.p(SyncResult.Started(ButtonStyle.SWITCH_SERVICE))

        val result = basketRepository.switchServiceType(
            serviceType = switchServiceType.serviceType.rawValue,
            areaId = switchServiceType.areaId,
            geoLocation = geoLocationMapper.map(switchServiceType.latitude, switchServiceType.longitude),
            expand = basketCache.getExpand()
        )

        return when (result) {
            is Either.Right -> {
                val basket = result.value
                // On success syncData gets Complete before basketData gets the new basket, so
                // anything reading both sees the sync finish first.
                syncData.p(SyncResult.Complete)
                basketData.p(basket)
                basket.right()
            }

            is Either.Left -> {
                val error = result.value
                // basketData is set to null only for errors the delegate marks as clearing; for
                // any other error basketData is left untouched.
                if (basketErrorDelegate.shouldClearBasket(error)) {
                    basketData.p(null)
                }
                // syncData gets a result for every error, whether or not the basket was cleared.
                syncData.p(error.toSyncResult())
                error.left()
            }
        }
    }
}
