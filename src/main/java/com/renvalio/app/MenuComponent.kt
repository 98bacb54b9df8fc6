package com.renvalio.app

import accessibility.ConnectivityChecker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.basket.mapper.BasketTrayMapper
import app.basket.ui.item.ItemUiModelFactory
import app.menu2.MenuBasketCrossSellSheetFeature
import basketitemstate.BasketItemUIStateFactory
import basketsummary.AdjustmentsUiModelFactory
import basketsummary.BasketSummaryUiModelFactory
import checkoutbutton.BasketToCheckoutButtonUiModelFactory
import com.renvalio.menu.domain.EmptyBasketChecker
import com.renvalio.menu.model.mapper.AdjustmentMapper
import com.renvalio.menu.model.mapper.ItemCounterLimit
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory
import formatter.InitialInfoFormatter
import notestooltip.NotesTooltipStateStore
import restrictionlog.QuantityRestrictionLogger
import restrictiontracking.ProductContextAttributeResolver
import restrictiontracking.QuantityRestrictionsTracker
import sellerio.BasketSummaryMapper
import variant.VariantStringPicker
import valvivan.mapper.BasketSummaryUiMapper
import valvivan.mapper.ParticipantRoleUiMapper
import valvivan.mapper.ValviVanBasketUiModelFactory
import app.menu2.CtaShowTotalFeature
import com.privomex.rewards.R
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import com.renvalio.menu.model.mapper.OfferProgressBarMapper
import com.renvalio.menu.model.mapper.TopUpBannerMapper
import com.renvalio.menu.viewmodel.MenuViewModel
import features.MenuViewModelFeatures
import java.util.Currency
import javax.inject.Provider
import menufeatures.MenuOffersProgressBarFeature
import money.MoneyFormatter
import schedule.BasketTotalResolver
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import app.basket.mapper.DomainItemMapper
import app.basket.mapper.DomainMenuMapper
import app.basket.mapper.DomainQuantityRestrictionMapper
import com.renvalio.menu.model.mapper.MapVariationsIdsToItems
import com.renvalio.menu.network.api.MenuService
import dispatchers.CoroutineDispatchers
import menu.repository.MenuRepository
import menu.repository.MenuUrlResolver
import menuservice.MenuLogger
import navigation.CheckoutNavigator

/** The menu's singletons, created once by the application's component. */
internal class MenuSingletons(private val app: JEApplicationComponent) {
    val menuLogger: MenuLogger by lazy { MenuLogger(app.crashLogger) }

    /** Opens checkout for the menu's view model through the app's navigator. */
    val checkoutNavigator: CheckoutNavigator by lazy { CheckoutNavigator(app.application, app.navigator()) }

    /** Whether a basket holds age-restricted lines, asked before checkout. */
    fun ageRestrictedItemsWarningUseCase() = AgeRestrictedItemsWarningUseCase(app.basket.basketRepository)

    val moneyFormatter by lazy { MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code))) }

    /** The menu's basket tray: its count and amount from the basket, its offer progress and top-up banner. */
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

    /** The group order's basket on the menu, built from the group basket's own factories. */
    private fun valviVanBasketUiModelFactory(): ValviVanBasketUiModelFactory {
        val strings = VariantStringPicker()
        return ValviVanBasketUiModelFactory(
            valviVanCancelUiModelFactory = ParticipantRoleUiMapper(),
            handleQuantityRestriction = QuantityLimitDispatcher(ItemCounterLimit()),
            logQuantityRestriction = QuantityRestrictionLogger(),
            quantityRestrictionsTracker = QuantityRestrictionsTracker(app.eventLogger),
            resolveProductContextAttribute = ProductContextAttributeResolver(),
            menuBasketCrossSellSheetFeature = MenuBasketCrossSellSheetFeature(app.featureFactory()),
            crossSellUiModelFactory = CrossSellUiModelFactory(moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
            brandedCrossSellUiModelFactory = BrandedCrossSellUiModelFactory(moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
            notesTooltipStateStore = NotesTooltipStateStore(),
            substitutionCardUiModelFactory = SubstitutionCardUiModelFactory(app.application.resources),
            basketTotalFactory = BasketSummaryUiMapper(
                moneyFormatter,
                AdjustmentMapper(),
                BasketSummaryUiModelFactory(moneyFormatter, AdjustmentsUiModelFactory(moneyFormatter), strings),
                AdjustmentsUiModelFactory(moneyFormatter),
                strings,
            ),
            basketBannerTypeFactory = BasketSummaryMapper(moneyFormatter),
            basketItemUIStateFactory = BasketItemUIStateFactory(ItemUiModelFactory(moneyFormatter)),
            basketToCheckoutBtnUiModelFactory = BasketToCheckoutButtonUiModelFactory(),
        )
    }

    fun menuViewModel() = MenuViewModel(
        menuViewModelFeatures = MenuViewModelFeatures(
            categoryScreenFeature = app.featureFactory().create("menu_category_screen"),
            valviVanBasketFeature = app.featureFactory().create("menu_valvivan_basket"),
        ),
        getCategoryScreenStateUseCase = GetCategoryScreenStateUseCase(CoroutineDispatchers()),
        valviVanBasketUiModelFactory = valviVanBasketUiModelFactory(),
        displayBasketTrayMapper = displayBasketTrayMapper(),
        ageRestrictedItemsWarningUseCase = ageRestrictedItemsWarningUseCase(),
        checkoutNavigator = checkoutNavigator,
    )

    val menuRepository: MenuRepository by lazy {
        MenuRepository(
            menuService = app.retrofit.create(MenuService::class.java),
            domainMenuMapper = DomainMenuMapper(),
            domainItemMapper = DomainItemMapper(),
            coroutineDispatchers = CoroutineDispatchers(),
            countryCode = app.location.countryCode,
            connectivityChecker = ConnectivityChecker(app.application),
            menuLogger = menuLogger,
            domainQuantityRestrictionMapper = DomainQuantityRestrictionMapper(),
            mapVariationsIdsToItems = MapVariationsIdsToItems(),
            menuUrlResolver = MenuUrlResolver(app.location.countryCode),
        )
    }
}

internal fun JEApplicationComponent.menuViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    MenuViewModel::class.java to Provider { menu.menuViewModel() },
)
