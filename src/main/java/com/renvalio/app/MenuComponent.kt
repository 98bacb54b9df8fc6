package com.renvalio.app

import accessibility.ConnectivityChecker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.viewmodel.MenuViewModel
import features.MenuViewModelFeatures
import javax.inject.Provider
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import app.basket.mapper.DomainItemMapper
import app.basket.mapper.DomainMenuMapper
import app.basket.mapper.DomainQuantityRestrictionMapper
import com.renvalio.menu.model.mapper.MapVariationsIdsToItems
import com.renvalio.menu.model.mapper.LandingPageMenuMapper
import com.renvalio.menu.network.api.MenuService
import dispatchers.CoroutineDispatchers
import menu.repository.MenuRepository
import menu.repository.MenuUrlResolver
import menuservice.MenuLogger
import navigation.CheckoutNavigator
import android.content.pm.ApplicationInfo
import app.featureflags.FeatureFlags
import app.menu2.PhoneNumberInProductInfoDisclaimerFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.DsaContentReportFeature
import com.renvalio.menu.productinfo.network.api.ProductInfoService
import productinfo.mapper.DisplayProductInfoDefaultMapper
import productinfo.mapper.DisplayProductInfoMapper
import productinfo.repository.ProductInfoRepository
import productinfo.viewmodel.ProductInfoViewModel
import com.renvalio.menu.domain.GetDisplayProductInfo
import menu.repository.ProductCustomizationsService
import menu.repository.ProductRepository

/** The menu's singletons, created once by the application's component. */
internal class MenuSingletons(private val app: JEApplicationComponent) {
    val menuLogger: MenuLogger by lazy { MenuLogger(app.crashLogger) }

    /** Opens checkout for the menu's view model through the app's navigator. */
    val checkoutNavigator: CheckoutNavigator by lazy { CheckoutNavigator(app.application, app.navigator()) }

    /** Whether a basket holds age-restricted lines, asked before checkout. */
    fun ageRestrictedItemsWarningUseCase() = AgeRestrictedItemsWarningUseCase(app.basket.basketRepository)

    fun menuViewModel() = MenuViewModel(
        menuViewModelFeatures = MenuViewModelFeatures(
            categoryScreenFeature = app.featureFactory().create("menu_category_screen"),
            valviVanBasketFeature = app.featureFactory().create("menu_valvivan_basket"),
        ),
        getCategoryScreenStateUseCase = GetCategoryScreenStateUseCase(CoroutineDispatchers()),
        valviVanBasketUiModelFactory = app.groupOrder.valviVanBasketUiModelFactory(),
        displayBasketTrayMapper = app.basket.displayBasketTrayMapper(),
        ageRestrictedItemsWarningUseCase = ageRestrictedItemsWarningUseCase(),
        checkoutNavigator = checkoutNavigator,
        eventLogger = app.eventLogger,
        menuRepository = menuRepository,
        landingPageMenuMapper = LandingPageMenuMapper(),
        updateBasketUseCase = app.basket.updateBasketUseCase(),
    )

    /** A product's information from the server, for the app's country. */
    val productInfoRepository: ProductInfoRepository by lazy {
        ProductInfoRepository(app.retrofit.create(ProductInfoService::class.java), app.location.countryCode)
    }

    /**
     * The product info screen's view model; its handle holds the product, restaurant and SEO name.
     * The more-info flag is read from the flag store: the debug preferences on a debuggable build.
     */
    fun productInfoViewModel(handle: SavedStateHandle) = ProductInfoViewModel(
        savedStateHandle = handle,
        productInfoRepository = productInfoRepository,
        displayProductInfoMapper = DisplayProductInfoMapper(),
        displayProductInfoDefaultMapper = DisplayProductInfoDefaultMapper(),
        featureFlagManager = FeatureFlagManager(
            FeatureFlags.create(app.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0, app.application),
        ),
        phoneNumberInProductInfoDisclaimerFeature = PhoneNumberInProductInfoDisclaimerFeature(app.featureFactory()),
        menuDsaContentReportFeature = DsaContentReportFeature(app.featureFactory()),
    )

    /** The item selector's product information: fetched only for product-details items while more-info is on. */
    fun getDisplayProductInfo() = GetDisplayProductInfo(
        productInfoRepository = productInfoRepository,
        displayProductInfoMapper = DisplayProductInfoMapper(),
        dispatchers = CoroutineDispatchers(),
        featureFlagManager = FeatureFlagManager(
            FeatureFlags.create(app.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0, app.application),
        ),
    )

    /** A product's saved customizations from the server, for the app's country. */
    val productRepository: ProductRepository by lazy {
        ProductRepository(app.retrofit.create(ProductCustomizationsService::class.java), app.location.countryCode)
    }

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
    ProductInfoViewModel::class.java to Provider { menu.productInfoViewModel(handle) },
)
