/*
 * Builds the menu's repositories, loggers and view models from the application component. The
 * repositories, the menu logger and the checkout navigator are lazy properties: each is created on
 * first access and then shared by every view model this object builds. The factory functions, by
 * contrast, build a new object graph on each call. menuViewModels maps each menu view model class
 * to a Provider that calls those factories through the component's menu, only when a view model is
 * requested. It passes the SavedStateHandle to the product-info and item-selector factories. The
 * menu view model is switched to the top-up order flow after it is built.
 */
package com.renvalio.app

import app.menu.config.ServiceModule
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
import app.pharmacy.card.PharmacyCardCountries
import app.pharmacy.card.PharmacyCardProvider
import app.pharmacy.logging.PharmacyLicenseLogger
import app.menu.config.MenuLaunchState
import basket.DomainOrderFlow
import com.renvalio.menu.network.api.MenuService
import dispatchers.CoroutineDispatchers
import app.offers.discount.CategoryItemOfferExecutor
import app.offers.discount.DiscountedItemNamer
import app.offers.discount.ItemSelectorItemOfferExecutor
import app.offers.discount.ItemSelectorVariationOfferExecutor
import app.offers.discount.ItemSelectorVariationOfferMapper
import app.offers.discount.MapOfferMessagesForCategory
import app.offers.discount.MapOfferMessagesForCategoryItem
import app.offers.discount.MessageMapUpdater
import app.offers.discount.OfferMessageMapper
import app.offers.discount.OfferTypeExecutor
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
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import com.renvalio.menu.viewmodel.MenuItemUpdater
import com.renvalio.menu.model.mapper.ProductDisplayItemMapper
import com.renvalio.menu.model.mapper.ProductDetailsMapper
import com.renvalio.menu.model.mapper.ItemSelectionResolver
import com.renvalio.menu.model.mapper.ItemPriceCalculator
import com.renvalio.menu.model.mapper.DisplayItemMapper
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import com.renvalio.menu.model.mapper.ItemCounterLimit
import productdetails.ProductDetailsMapper as ProductDetailsHeaderMapper
import productdetails.DishImageMapper
import productdetails.VariationsMapper
import productdetails.ItemOfferMapper
import productdetails.PriceMapper
import productdetails.VariationOfferMapper
import productdetails.DietaryInfoMapper
import productdetails.ProductDetailsDisclaimerMapper
import productdetails.EnergyProductSheetMapper
import productdetails.ProductDetailsNavigationDelegate
import productdetails.EnergyLabelNavigationDelegate
import formatter.InitialInfoFormatter
import formatters.PricePerUnitFormatter
import deposit.DepositFormatter
import app.brand.DishImageAspectRatioConfiguration
import money.DiscountMoneyFormatter
import app.menu.header.PriceDiscountFormatter
import app.menu.DiscountFormatter
import app.basket.mapper.MenuItemMapper
import app.menu.viewmodel.SelectorTitleMapper
import freeitemselection.GetSelectedFreeItems
import basketmapper.BasketItemDetailsMapper
import consent.SensitiveInformationConsentDelegate
import com.renvalio.menu.domain.EmptyBasketChecker
import restrictionlog.QuantityRestrictionLogger
import restrictiontracking.QuantityRestrictionsTracker
import restrictiontracking.ProductContextAttributeResolver
import com.renvalio.menu.domain.GetProductCustomizations
import app.menu2.MenuItemCustomisationRecommendationsFeature
import notes.CustomerNotesUiModelFactory
import com.renvalio.menu.domain.ProductCustomizationUnselector
import com.renvalio.menu.domain.DisplayItemSelectorMapper
import schedule.CustomizationMatcher
import menu.EditableBasketState
import customization.mapper.CustomizationMapper
import menu.basket.checks.BasketItemMapper
import features.DealVariationImageVisibleFeature
import energylabel.EnergyLabelLogger
import app.menu.viewmodel.EventSource
import com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature
import com.renvalio.menu.domain.ItemSelectorEventHandler
import com.renvalio.menu.model.mapper.BasketRestrictionsMapper
import com.renvalio.menu.model.mapper.CategoryFinder
import com.renvalio.menu.model.mapper.EnergyLabelMapper
import com.renvalio.menu.model.mapper.FreeItemMenuMapper
import com.renvalio.menu.model.mapper.MenuItemMapper as DisplayItemSelectorItemMapper
import com.renvalio.menu.model.mapper.QuantityRestrictionMapper
import com.renvalio.menu.model.mapper.VariationSelectionChecker
import web.ReportProblemUrlGenerator
import app.menu.navigator.ItemsNavigator
import app.menu2.MenuPreorderFeature
import app.menu2.MenuBasketCrossSellSheetFeature
import app.menu2.ProductDetailsFeature
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import config.DepositInfoTextConfig
import menu.ProductDetailsFeatureChecker

/** The menu's singletons, created once by the application's component. */
internal class MenuSingletons(private val app: JEApplicationComponent) {
    /**
     * Created on first access and reused by the event handler's mappers, both MenuItemMapper
     * instances, the offer notifications delegate and the menu repository, so all of them report
     * through one instance. Kotlin's default lazy is synchronized, so concurrent first reads still
     * build a single logger.
     */
    val menuLogger: MenuLogger by lazy { MenuLogger(app.crashLogger) }

    /** Opens checkout for the menu's view model through the app's navigator. */
    val checkoutNavigator: CheckoutNavigator by lazy { CheckoutNavigator(app.application, app.navigator()) }

    /** Whether a basket holds age-restricted lines, asked before checkout. */
    fun ageRestrictedItemsWarningUseCase() = AgeRestrictedItemsWarningUseCase(app.basket.basketRepository)

    /**
     * The item selector's data: the menu's edit and open events become the selector's item (from the
     * loaded menu, the basket and the menu's override), then the selector is opened through [navigationMediator].
     */
    fun itemSelectorEventHandler(navigationMediator: EventSource): ItemSelectorEventHandler {
        // The report form address is read from a string resource on each call, and this one
        // generator is shared by the item and free-item mappers.
        val reportProblemUrlGenerator = ReportProblemUrlGenerator(app.application.getString(reviews.R.string.reviews_report_form_url))
        // One restriction mapper, gated by the quantity restrictions feature, serves both mappers
        // so they see the same gating; the category finders, basket restriction mappers and energy
        // label mappers are separate instances per mapper.
        val quantityRestrictionMapper = QuantityRestrictionMapper(MenuQuantityRestrictionsFeature(app.featureFactory()))
        // The handler receives the same mediator the caller passes, so menuViewModel wires one
        // mediator into the handler, the items navigator and the view model itself.
        return ItemSelectorEventHandler(
            displayItemSelectorItemMapper = DisplayItemSelectorItemMapper(
                menuLogger, CategoryFinder(), reportProblemUrlGenerator, quantityRestrictionMapper, BasketRestrictionsMapper(), EnergyLabelMapper(),
            ),
            displayItemSelectorFreeItemMapper = FreeItemMenuMapper(
                menuLogger, CategoryFinder(), VariationSelectionChecker(), reportProblemUrlGenerator, quantityRestrictionMapper,
                BasketRestrictionsMapper(), EnergyLabelMapper(),
            ),
            crashLogger = app.crashLogger,
            navigationMediator = navigationMediator,
        )
    }

    /**
     * Each call builds a new view model graph, while menuRepository, checkoutNavigator, menuLogger
     * and offerNotificationsRepository are the lazily shared instances. Without arguments it gets
     * a fresh order tracker as mediator and a fresh carousels use case. That single
     * showDishCarousels instance is handed both to GetDishCarouselsUseCase and to the view model,
     * so both work on the same object. The two string keys select feature toggles through the
     * component's feature factory. The landing page mapper's pharmacy card provider is built with
     * a new MenuLaunchState and the component's country code.
     */
    fun menuViewModel(navigationMediator: EventSource = ServiceModule.createOrderTracker(), showDishCarousels: com.renvalio.menu.domain.ShowDishCarouselsUseCase = dishCarouselsUseCase()) = MenuViewModel(
        menuViewModelFeatures = MenuViewModelFeatures(
            categoryScreenFeature = app.featureFactory().create("menu_category_screen"),
            valviVanBasketFeature = app.featureFactory().create("menu_valvivan_basket"),
            droneDeliveryPartnerFeature = com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature(app.featureFactory()),
        ),
        getCategoryScreenStateUseCase = GetCategoryScreenStateUseCase(CoroutineDispatchers()),
        valviVanBasketUiModelFactory = app.groupOrder.valviVanBasketUiModelFactory(),
        displayBasketTrayMapper = app.basket.displayBasketTrayMapper(),
        ageRestrictedItemsWarningUseCase = ageRestrictedItemsWarningUseCase(),
        checkoutNavigator = checkoutNavigator,
        eventLogger = app.eventLogger,
        menuRepository = menuRepository,
        landingPageMenuMapper = LandingPageMenuMapper(
            PharmacyCardProvider(PharmacyCardCountries(app.location.countryCode), PharmacyLicenseLogger(app.assistant.kirk, MenuLaunchState())),
        ),
        updateBasketUseCase = app.basket.updateBasketUseCase(),
        itemSelectorEventHandler = itemSelectorEventHandler(navigationMediator),
        navigationMediator = navigationMediator,
        basketLoadUseCase = app.basket.basketLoadUseCase(),
        removeFromBasketUseCase = app.basket.removeFromBasketUseCase(),
        moneyFormatter = app.basket.moneyFormatter,
        freeDeliveryBasketUseCase = app.freeDeliveryBasketUseCase(app.location.countryCode),
        switchServiceTypeUseCase = app.basket.switchServiceTypeUseCase(),
        basketCache = app.basket.basketCache,
        getMostRecentSearchUseCase = recentsearch.GetMostRecentSearchUseCase(app.location.recentSearches),
        menuItemMapper = MenuItemMapper(ItemPriceCalculator(), menuLogger),
        itemsNavigator = ItemsNavigator(
            com.renvalio.menu.model.mapper.DisplayServiceInfoMapper(),
            QuantityLimitDispatcher(ItemCounterLimit()),
            restrictions.QuantityRestrictionLogger(),
            QuantityRestrictionsTracker(app.eventLogger),
            ProductContextAttributeResolver(),
            navigationMediator,
            MenuPreorderFeature(app.featureFactory()),
        ),
        sensitiveInformationConsentDelegate = SensitiveInformationConsentDelegate(),
        menuEventTracker = menutracking.MenuEventTracker(app.eventLogger),
        snowplowProductCategorySelectEventDataMapper = menutracking.SnowplowProductCategorySelectEventDataMapper(),
        getGroupOrderDestinationUseCase = com.renvalio.menu.domain.GetGroupOrderDestinationUseCase(),
        basketErrorMapper = com.renvalio.menu.model.mapper.BasketErrorMapper(monitoring.ErrorLogger()),
        updateOfferNotificationsDelegate = com.renvalio.menu.viewmodel.UpdateOfferNotificationsDelegate(
            com.renvalio.menu.domain.OfferNotificationsUseCase(offerNotificationsRepository), menuLogger,
        ),
        authManager = app.account.authRepository,
        updateBasketSubstitutionPreferenceUseCase = app.basket.updateBasketSubstitutionPreferenceUseCase(),
        substitutionCardUiModelFactory = com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory(),
        crossSellUiStateFactory = com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiStateFactory(
            com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiModelFactory(app.basket.moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
            com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory(app.basket.moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
        ),
        menuBasketCrossSellSheetFeature = MenuBasketCrossSellSheetFeature(app.featureFactory()),
        basketCategoryCountsMapper = com.renvalio.menu.model.mapper.BasketCategoryCountsMapper(),
        productDetailsFeatureChecker = ProductDetailsFeatureChecker(ProductDetailsFeature(app.featureFactory())),
        getDishCarouselsUseCase = com.renvalio.menu.domain.GetDishCarouselsUseCase(
            repository.RecommendationsRepository(app.retrofit.create(com.renvalio.menu.network.api.RecommendationsService::class.java), CoroutineDispatchers()),
            showDishCarousels,
            menufeatures.MenuDishShowcaseApiFeature(app.featureFactory()),
        ),
        showDishCarouselsUseCase = showDishCarousels,
        getItemAndCategoryOfferMessagesDelegate = com.renvalio.menu.viewmodel.GetItemAndCategoryOfferMessagesDelegate(itemAndCategoryOfferMessages(), CoroutineDispatchers()),
    )

    /** The item and category offer messages of a menu's announced offers, with the prices they set. */
    private fun itemAndCategoryOfferMessages(): com.renvalio.menu.viewmodel.GetItemAndCategoryOfferMessages {
        // Called once per menuViewModel call, so each menu view model gets its own offer message
        // graph. One updater is passed to the offer message mapper, the price processor and the
        // returned use case, so all three work through the same instance. Likewise one type
        // executor serves every offer executor and the variation mapper, and one namer serves both
        // variation classes.
        val updater = MessageMapUpdater()
        val types = OfferTypeExecutor()
        val namer = DiscountedItemNamer()
        // percent and value are each created once and given both to the item price calculator
        // below and to the variation price calculator inside the processor.
        val percent = pricing.PercentDiscountCalculator()
        val value = pricing.ValueDiscountCalculator()
        // This itemPrice instance is passed to the processor directly and also wrapped by the
        // complex item calculator, so plain and complex items price through the same calculator.
        val itemPrice = pricing.ItemPriceCalculator(percent, value)
        // One provider of item-level discounts is given to both the complex item calculator and
        // the processor.
        val discounts = pricing.ItemLevelDiscountsProvider()
        // Arguments are positional, so their order must match the use case's constructor:
        // category-item messages, category messages, the two category queries, the price
        // processor, then the updater.
        return com.renvalio.menu.viewmodel.GetItemAndCategoryOfferMessages(
            MapOfferMessagesForCategoryItem(
                OfferMessageMapper(
                    updater, CategoryItemOfferExecutor(types),
                    ItemSelectorVariationOfferExecutor(namer, types), ItemSelectorVariationOfferMapper(namer, types),
                ),
            ),
            MapOfferMessagesForCategory(ItemSelectorItemOfferExecutor(types)),
            com.renvalio.menu.viewmodel.GetCategoriesWithItemOffers(),
            com.renvalio.menu.viewmodel.GetCategoriesWithSubCategoriesHavingOffers(),
            pricing.ItemPriceProcessor(
                itemPrice, pricing.VariationPriceCalculator(percent, value), pricing.ComplexItemPriceCalculator(itemPrice, discounts),
                updater, discounts, performance.PerformanceLogger(),
            ),
            updater,
        )
    }

    /** The menu's dish carousels: the store the recommendations fill, mapped against the menu, its basket and offers. */
    fun dishCarouselsUseCase() = com.renvalio.menu.domain.ShowDishCarouselsUseCase(
        ServiceModule.createFormValidator(),
        com.renvalio.menu.model.mapper.DisplayCarouselsMapper(
            com.renvalio.menu.model.mapper.DisplayDishItemsMapper(
                app.eventLogger,
                com.renvalio.menu.model.mapper.IsItemSelfExcluded(selfexclusion.SelfExclusionSource(app.account.exclusionsService, app.account.authRepository), CoroutineDispatchers()),
                com.renvalio.menu.model.mapper.BasketItemsSummaryMapper(),
                com.renvalio.menu.model.mapper.QuantityRestrictionMapper(com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature(app.featureFactory())),
                com.renvalio.menu.model.mapper.BasketRestrictionsMapper(),
                features.MenuHighlightsOfferMessageFeature(app.featureFactory()),
            ),
        ),
    )

    /** The offers a menu's restaurant announces, from the server, for the app's country. */
    val offerNotificationsRepository: menu.repository.OfferNotificationsRepository by lazy {
        // Lazy, so the service is created and the country code read once, on first access; a later
        // change of the component's country code is not seen by this repository. Each menu view
        // model's offer notifications use case reads through this one instance.
        menu.repository.OfferNotificationsRepository(
            app.retrofit.create(com.renvalio.menu.network.api.OfferNotificationsService::class.java), CoroutineDispatchers(), app.location.countryCode,
        )
    }

    /** A product's information from the server, for the app's country. */
    val productInfoRepository: ProductInfoRepository by lazy {
        // Same lazy rule: the country code is captured on first access, and this one instance
        // serves both productInfoViewModel and getDisplayProductInfo.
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

    /**
     * The item selector's view model: the item's rows (with the product details' header, dietary
     * info, energy sheet and disclaimer), its button, the free-item title and the basket changes
     * its add sends.
     */
    fun itemSelectorViewModel(handle: SavedStateHandle): ItemSelectorViewModel {
        // One money formatter, taken once from the basket, is shared by every price, discount and
        // variation formatter in the header.
        val moneyFormatter = app.basket.moneyFormatter
        // Item and variation offer texts each get their own DiscountFormatter, and the price and
        // variation mappers each get their own discount formatters, all over the same money
        // formatter.
        val headerMapper = ProductDetailsHeaderMapper(
            initialInfoFormatterRevamp = InitialInfoFormatter(),
            pricePerUnitFormatter = PricePerUnitFormatter(),
            getDisplayProductDetailsImage = DishImageMapper(DishImageAspectRatioConfiguration()),
            productDetailsVariationsMapper = VariationsMapper(
                moneyFormatter, DiscountMoneyFormatter(moneyFormatter), PriceDiscountFormatter(moneyFormatter), PricePerUnitFormatter(),
            ),
            getOfferTextForItem = ItemOfferMapper(DiscountFormatter(moneyFormatter)),
            getItemPriceData = PriceMapper(moneyFormatter, DiscountMoneyFormatter(moneyFormatter), PriceDiscountFormatter(moneyFormatter)),
            depositFormatter = DepositFormatter(),
            getOfferTextForVariation = VariationOfferMapper(DiscountFormatter(moneyFormatter)),
        )
        // A new view model per call, storing the given handle; the product and product info
        // repositories inside are the lazily shared ones. ItemPriceCalculator and
        // ItemSelectionResolver are created separately for each collaborator rather than shared.
        // getDisplayProductInfo() builds its own flag manager, separate from any product info view
        // model's.
        return ItemSelectorViewModel(
            savedStateHandle = handle,
            displayItemSelectorMapper = ProductDisplayItemMapper(
                ItemSelectionResolver(),
                ProductDetailsMapper(headerMapper, DietaryInfoMapper(), ProductDetailsDisclaimerMapper(), EnergyProductSheetMapper()),
            ),
            displayItemSelectorItemStateHandler = MenuItemUpdater(app.eventLogger),
            basketChangesMapper = MenuItemMapper(ItemPriceCalculator(), menuLogger),
            displayItemSelectorButtonMapper = DisplayItemMapper(ItemPriceCalculator(), ItemSelectionResolver()),
            displayItemQualifiedResolver = ItemSelectionResolver(),
            eventLogger = app.eventLogger,
            getFreeItemSelectorTitleData = SelectorTitleMapper(),
            getSelectedFreeItems = GetSelectedFreeItems(),
            itemInfoMapper = BasketItemDetailsMapper(),
            sensitiveInformationConsentDelegate = SensitiveInformationConsentDelegate(),
            isGroupQuantityRestrictionReached = EmptyBasketChecker(),
            handleQuantityRestriction = QuantityLimitDispatcher(ItemCounterLimit()),
            logQuantityRestriction = QuantityRestrictionLogger(),
            quantityRestrictionsTracker = QuantityRestrictionsTracker(app.eventLogger),
            resolveProductContextAttribute = ProductContextAttributeResolver(),
            getDisplayProductInfo = getDisplayProductInfo(),
            getProductCustomizations = GetProductCustomizations(productRepository, MenuItemCustomisationRecommendationsFeature(app.featureFactory())),
            notesUiModelFactory = CustomerNotesUiModelFactory(),
            selectProductCustomizationUseCase = ProductCustomizationUnselector(DisplayItemSelectorMapper(), CustomizationMatcher()),
            hasUserEditedItemUseCase = EditableBasketState(),
            productCustomizationUiModelFactory = CustomizationMapper(),
            productDetailsNavigationDelegate = ProductDetailsNavigationDelegate(),
            productDetailsEnergyLabelNavigationDelegate = EnergyLabelNavigationDelegate(),
            analyticsItemSelectorCustomizationMapper = BasketItemMapper(ItemPriceCalculator()),
            menuSelectorDealVariationImageVisibleFeature = DealVariationImageVisibleFeature(app.featureFactory()),
            logEnergyLabel = EnergyLabelLogger(app.eventLogger),
        )
    }

    /** A product's saved customizations from the server, for the app's country. */
    val productRepository: ProductRepository by lazy {
        // Created once on first access, with the country code of that moment;
        // getProductCustomizations in every item selector view model uses this instance.
        ProductRepository(app.retrofit.create(ProductCustomizationsService::class.java), app.location.countryCode)
    }

    /**
     * Shared by every menu view model built from this object, so menus loaded through any of them
     * go through the same repository instance. Its other dependencies are created with it, once.
     */
    val menuRepository: MenuRepository by lazy {
        // Reading menuLogger here creates it if it is not yet built; the country code is read
        // twice in this block, for the repository and for the URL resolver.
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

/**
 * Providers defer construction, so a view model is built only when its provider's get is called,
 * and each get builds a new one. Each key is the view model's Java class, so lookups must use that
 * exact class. The handle is captured for the product info and item selector view models. The
 * deposit info view model does not use it and reads the country code for both its text config and
 * itself.
 */
internal fun JEApplicationComponent.menuViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    // A menu launched with a top-up's minimum order value (an order's details' top-up partner) is in the top-up flow.
    MenuViewModel::class.java to Provider {
        // Called without arguments, so menuViewModel's defaults give each menu view model a new
        // order tracker as its mediator and a new dish carousels use case.
        menu.menuViewModel().apply {
            // Each menu view model reads its own new MenuLaunchState, so the value is whatever
            // that object holds when the provider runs. A null, zero or negative minimum leaves
            // domainOrderFlow as built, while a minimum of 15 sets TopUpOrderFlow(15). The
            // assignment happens after the constructor has run.
            MenuLaunchState().topUpMinimumOrderValue?.takeIf { it > 0 }?.let { domainOrderFlow = DomainOrderFlow.TopUpOrderFlow(it) }
        }
    },
    ProductInfoViewModel::class.java to Provider { menu.productInfoViewModel(handle) },
    ItemSelectorViewModel::class.java to Provider { menu.itemSelectorViewModel(handle) },
    DepositInfoViewModel::class.java to Provider { DepositInfoViewModel(DepositInfoTextConfig(application.resources, location.countryCode), location.countryCode) },
)
