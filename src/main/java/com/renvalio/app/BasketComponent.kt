package com.renvalio.app

import basketdata.BasketCache
import basketdata.BasketRepository
import basketdata.BasketService
import basketerrors.BasketErrorDelegate
import com.renvalio.menu.domain.BasketFetchUseCase
import com.renvalio.menu.domain.BasketLoadUseCase
import com.renvalio.menu.domain.BasketRefreshUseCase
import com.renvalio.menu.domain.ParticipantBasketUseCase
import com.renvalio.menu.domain.RemoveFromBasketUseCase
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import com.renvalio.menu.domain.UpdateBasketUseCase
import geolocation.GeoLocationMapper
import mappers.UpdateDealMapper
import mappers.UpdateProductMapper

/**
 * The basket part's singletons: the basket service and repository, the cached basket and the
 * basket use cases that the menu and the basket screen run.
 */
internal class BasketSingletons(private val app: JEApplicationComponent) {
    val basketCache by lazy { BasketCache(app.application) }

    val basketService: BasketService by lazy { app.retrofit.create(BasketService::class.java) }

    val basketRepository by lazy { BasketRepository(basketService, basketCache) }

    val basketErrorDelegate = BasketErrorDelegate()

    fun basketFetchUseCase() = BasketFetchUseCase(basketRepository)

    fun basketLoadUseCase() = BasketLoadUseCase(basketRepository)

    fun basketRefreshUseCase() = BasketRefreshUseCase(basketRepository)

    fun participantBasketUseCase() = ParticipantBasketUseCase(basketRepository)

    fun updateBasketUseCase() = UpdateBasketUseCase(
        basketRepository,
        UpdateProductMapper(),
        UpdateDealMapper(UpdateProductMapper()),
        basketCache,
        basketErrorDelegate,
    )

    fun removeFromBasketUseCase() = RemoveFromBasketUseCase(basketRepository, basketCache, basketErrorDelegate)

    fun switchServiceTypeUseCase() = SwitchServiceTypeUseCase(basketRepository, GeoLocationMapper(), basketCache, basketErrorDelegate)
}
