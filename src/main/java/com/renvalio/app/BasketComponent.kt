package com.renvalio.app

import androidx.lifecycle.SavedStateHandle
import app.basket.mapper.BasketTrayMapper
import com.renvalio.menu.domain.ConfirmBasketSubstitutionsUseCase
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsUiModelFactory
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams
import com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel
import app.menu2.CtaShowTotalFeature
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
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import com.renvalio.menu.domain.UpdateBasketUseCase
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import com.renvalio.menu.model.mapper.OfferProgressBarMapper
import com.renvalio.menu.model.mapper.TopUpBannerMapper
import java.util.Currency
import menufeatures.MenuOffersProgressBarFeature
import money.MoneyFormatter
import schedule.BasketTotalResolver
import geolocation.GeoLocationMapper
import mappers.UpdateDealMapper
import mappers.UpdateProductMapper

/**
 * The basket's singletons: the basket service and repository, the cached basket and the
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

    fun updateBasketSubstitutionPreferenceUseCase() =
        com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase(basketRepository, basketErrorDelegate)

    /** The market's money, in the currency of the app's market. */
    val moneyFormatter by lazy { MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code))) }

    /**
     * The menu's basket tray: the basket's totals, the percent offer's progress and a top-up
     * order's banner. Each tray keeps its own sync and progress bar state, so each screen gets its own.
     */
    fun displayBasketTrayMapper() = DisplayBasketTrayMapper(
        moneyFormatter,
        BasketTrayMapper(BasketTotalResolver()),
        CtaShowTotalFeature(app.featureFactory()),
        OfferProgressBarMapper(
            MenuOffersProgressBarFeature(app.featureFactory()),
            AppJetPlusExclusiveOfferVisibleFeature(app.featureFactory()),
            moneyFormatter,
        ),
        TopUpBannerMapper(moneyFormatter),
        app.location.countryCode,
    )
}

/**
 * The basket's view models that their screens create with an argument: the substitutions sheet's,
 * on the basket's lines and preference, with the handle of its own saved state.
 */
internal fun JEApplicationComponent.basketAssistedFactories(handle: SavedStateHandle = SavedStateHandle()): Map<Class<*>, Any> = mapOf(
    BasketSubstitutionsViewModel::class.java to object : BasketSubstitutionsViewModel.Factory {
        override fun create(params: BasketSubstitutionsParams) =
            BasketSubstitutionsViewModel(BasketSubstitutionsUiModelFactory(), ConfirmBasketSubstitutionsUseCase(), params, handle)
    },
)
