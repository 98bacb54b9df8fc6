/*
 * Builds the app's repositories, mappers, feature flags, trackers and deep-link handlers inside
 * ComponentImpl, a scope object that draws shared values from two enclosing scopes. Most factory
 * methods call new with values read through AppComponentImpl accessors on appComponent or
 * ActivityRetainedComponentImpl accessors on activityRetainedComponent. Where a dependency has
 * dependencies of its own, they come from another factory method, so one call can build a whole
 * tree of objects. Values read through a provider's get() are cast to the constructor's parameter
 * type, while some values come from direct accessors with no cast. No factory method here keeps
 * its result in a field, so repeated calls build new objects unless a parent-scope provider hands
 * back a shared one.
 */
package app.di3;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.account.AccountEventTracker;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.basketapi.network.api.TopUpOrderService;
import com.renvalio.experiment.fullstack.MenuFeature;
import com.renvalio.experiment.fullstack.OrderTrackingFeature;
import com.renvalio.menu.model.mapper.TopUpBannerMapper;
import com.renvalio.menu.productinfo.network.api.ProductInfoService;
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;

import orderdetails.factory.TopUpModalUiModelFactory;

import app.di.modules.HtServiceProvider;

/**
 * Holds only the static nested ComponentImpl here, so it acts as a namespace, and ComponentImpl
 * instances need no AppComponent instance to exist.
 */
public final class AppComponent {

  /**
   * Turns parent-scope values into newly built collaborators. appComponent and
   * activityRetainedComponent are final, so every factory method sees the same two parents for the
   * life of this object. Being private, the class and its static get methods are reachable only
   * from code inside AppComponent.
   */
  private static final class ComponentImpl extends ComponentBase {
    /**
     * One provider per view model or view-model factory type, each typed by exactly what it
     * supplies. Unlike the parent references further down, these fields are not final, so they can
     * be assigned after construction rather than in a constructor.
     */
    private providers.InstanceProvider<preferencesui.PreferencesViewModel> preferencesViewModelProvider;
    private providers.InstanceProvider<deliveryui.DeliveryInfoViewModel> deliveryInfoViewModelProvider;
    private providers.InstanceProvider<helpentry.HelpEntryViewModel> helpEntryViewModelProvider;
    private providers.InstanceProvider<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.OfflineViewModelFactory> offlineViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModel> helpCentreViewModelProvider;
    private providers.InstanceProvider<com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel.ConfirmCountryViewModelFactory> confirmCountryViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.menu.viewmodel.ItemSelectorViewModel> itemSelectorViewModelProvider;
    private providers.InstanceProvider<com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.CountrySwitcherViewModelFactory> countrySwitcherViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.lanralia.ui.LanraLiaViewModel> lanraLiaViewModelProvider;
    private providers.InstanceProvider<com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel.ValviVanCreateGroupViewModelFactory> valviVanCreateGroupViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.lanralia.ui.LanraLiaTopUpViewModel> lanraLiaTopUpViewModelProvider;
    private providers.InstanceProvider<com.renvalio.menu.valvivan.ValviVanErrorViewModel.ValviVanErrorViewModelFactory> valviVanErrorViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.language.ui.LanguageViewModel> languageViewModelProvider;
    private providers.InstanceProvider<com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory> valviVanJoinGroupViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.help.livechat.LiveChatViewModel> liveChatViewModelProvider;
    private providers.InstanceProvider<com.renvalio.location.mapvalidation.MapValidationViewModel.ViewModelFactory> mapValidationViewModelFactoryProvider;
    private providers.InstanceProvider<orderissues.OrderIssuesViewModel> orderIssuesViewModelProvider;
    private providers.InstanceProvider<app.tracking.api.BrandRepository> brandRepositoryProvider;
    private providers.InstanceProvider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.OrderDetailsViewModelFactory> orderDetailsViewModelFactoryProvider;
    private providers.InstanceProvider<com.renvalio.reorder.ReorderViewModel.ReorderViewModelFactory> reorderViewModelFactoryProvider;
    private providers.InstanceProvider<account.AccountViewModel> accountViewModelProvider;
    private providers.InstanceProvider<userprefs.MarketingPreferencesViewModel> marketingPreferencesViewModelProvider;
    private providers.InstanceProvider<app.auth.challenge.ChallengeViewModel> challengeViewModelProvider;
    private providers.InstanceProvider<applyoffer.ApplyOfferViewModel> applyOfferViewModelProvider;
    private providers.InstanceProvider<discountcode.DiscountCodeViewModel> discountCodeViewModelProvider;
    private providers.InstanceProvider<com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel> productDetailsEnergyLabelViewModelProvider;
    private providers.InstanceProvider<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel> createAccountViewModelProvider;
    private providers.InstanceProvider<helpguide.HelpGuideViewModel> helpGuideViewModelProvider;
    /**
     * Refers to this same object; as a final field initialised at declaration, it is set during
     * construction, before any factory method can run.
     */
    private final ComponentImpl componentImpl = this;
    /**
     * App-wide parent scope. Every AppComponentImpl accessor call below takes it as its argument,
     * so it is the source of configuration, feature flags, trackers, clocks, dispatchers and
     * network factories for everything built here.
     */
    private final AppComponentImpl appComponent;
    /**
     * Narrower parent scope that supplies the menu cache, menu catalog, menu store, cart state,
     * ZalleFen cache, filter state and offer selection used by the menu, basket and offer
     * factories.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final scopes.ScopeLifecycle viewModelLifecycle;
    /**
     * Held as state rather than reached through appComponent;
     * createCommunicationPreferencesService passes it to the service factory as the first
     * argument.
     */
    private final commprefs.CommunicationPreferencesModule communicationPreferencesModule;
    private final androidx.lifecycle.b0_2 stateHandle;

    /**
     * Builds a handler from the app configuration, the intent factory and a parser from
     * createRestaurantRouteParser. The menu and offers handlers share this three-argument shape,
     * while the orders and account handlers take no parser. createDeepLinkResolver calls this
     * every time it builds a resolver.
     */
    private deeplinks.RestaurantDeepLinkHandler createRestaurantDeepLinkHandler() {
      return new deeplinks.RestaurantDeepLinkHandler((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get(), createRestaurantRouteParser());
    }

    // Static accessors let other generated classes reach the private factory methods.
    static braze.BrazeTracker getBasketApi(ComponentImpl component) {
      return component.createBrazeTracker();
    }

    static com.renvalio.menu.model.mapper.BasketErrorMapper getMenuMapper(ComponentImpl component) {
      return component.createMenuMapperService();
    }

    static com.renvalio.menu.domain.GetGroupOrderDestinationUseCase getMenuDomain(ComponentImpl component) {
      return component.createGroupOrderDestinationUseCase();
    }

    static menumapping.DisplayItemMapper getDmService(ComponentImpl component) {
      return component.createDisplayItemMapper();
    }

    /**
     * Each call runs createOrderRepository again, so two calls through this accessor give two
     * results unless that factory returns a shared object.
     */
    static payment.callback.PaymentPollingUrls getUbRepository(ComponentImpl component) {
      return component.createOrderRepository();
    }

    static app.promotions.braze.BrazeRewardsCardTracker getPcRepository(ComponentImpl component) {
      return component.createPromotionsTracker();
    }

    static productdetails.VariationsMapper getUmRepository(ComponentImpl component) {
      return component.createVariationsMapper();
    }

    /**
     * The configuration is read on each call, and the cast gives the provider's value its
     * AppConfiguration type. A provider bound to another type would fail here with
     * ClassCastException at run time, not at compile time.
     */
    private userconsent.ConsentSettings createConsentSettings() {
      return new userconsent.ConsentSettings((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * featureFlagClient is read through a direct accessor, with no get() and no cast. Every flag
     * and feature object in this class takes whatever client that accessor returns.
     */
    private preferencesflags.PreferencesFeatureFlag createPreferencesFeatureFlag() {
      return new preferencesflags.PreferencesFeatureFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.SocialLoginFlag createSocialLoginFlag() {
      return new loginflags.SocialLoginFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    /**
     * Needs only the application context from the app scope, so it does not depend on any
     * activity-retained value.
     */
    private installation.InstallationIdProvider createInstallationIdProvider() {
      return new installation.InstallationIdProvider(AppComponentImpl.applicationContext(appComponent));
    }

    /**
     * Takes the JetEventTracker from the app scope. OrderDetailsEventTracker and MenuEventTracker
     * read the same provider, so all three send through one tracker if that provider returns a
     * shared instance.
     */
    private ordertracking.OrderStatusEventTracker createOrderStatusEventTracker() {
      return new ordertracking.OrderStatusEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get());
    }

    private TopUpBannerMapper createTopUpBannerMapper() {
      return new TopUpBannerMapper((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get());
    }

    /**
     * Pairs the KirkClient from the app scope with a cache from createLoyaltyCache. Two
     * repositories made here share a cache only if that factory returns a shared one.
     */
    private loyalty.LoyaltyRepository createLoyaltyRepository() {
      return new loyalty.LoyaltyRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(), createLoyaltyCache());
    }

    /**
     * OrderDateMapper has no dependencies and is constructed inline. The item, status and price
     * mappers come from their own factory methods, which run again on every call.
     */
    private orderlisting.OrderListUiMapper createOrderListUiMapper() {
      return new orderlisting.OrderListUiMapper(new orderlisting.OrderDateMapper(), createOrderItemMapper(), createOrderStatusMapper(), createOrderPriceMapper());
    }

    /**
     * Unlike the single-argument flags, this feature also receives the app configuration, so it
     * takes both remote flag values and brand settings as inputs. OrderTrackingFeature is built
     * the same way.
     */
    private com.renvalio.experiment.fullstack.CheckoutFeature createCheckoutFeature() {
      return new com.renvalio.experiment.fullstack.CheckoutFeature(AppComponentImpl.featureFlagClient(appComponent), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Pairs the flag client with experimentAttributes. Both come from appComponent through direct
     * accessors rather than providers.
     */
    private com.renvalio.experiment.fullstack.ExperimentAudience createExperimentAudience() {
      return new com.renvalio.experiment.fullstack.ExperimentAudience(AppComponentImpl.featureFlagClient(appComponent), AppComponentImpl.experimentAttributes(appComponent));
    }

    private restaurantinfo.RestaurantInfoRepository createRestaurantInfoRepository() {
      return new restaurantinfo.RestaurantInfoRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get());
    }

    private menuflags.MenuBannerFlag createMenuBannerFlag() {
      return new menuflags.MenuBannerFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.GuestCheckoutFlag createGuestCheckoutFlag() {
      return new loginflags.GuestCheckoutFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    /**
     * A new HelpEventMapper is made inline on every call, while the EventLogger comes from the
     * app-scope provider and is cast from its value.
     */
    private ordershelp.HelpEventLogger createHelpEventLogger() {
      return new ordershelp.HelpEventLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), new helpanalytics.HelpEventMapper());
    }

    private toggles.RatingsToggle createRatingsToggle() {
      return new toggles.RatingsToggle((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Its repository comes from createMenuHeaderRepository, which mixes an app-scope client with
     * the activity-retained menu cache, so building this interactor needs both parent scopes.
     */
    private menuheader.MenuHeaderInteractor createMenuHeaderInteractor() {
      return new menuheader.MenuHeaderInteractor(createMenuHeaderRepository());
    }

    private menunotices.AllergyNoticeFactory createAllergyNoticeFactory() {
      return new menunotices.AllergyNoticeFactory((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
    }

    /**
     * Reads SharedPreferences through a direct accessor and the clock through clockProvider.
     * createGetMenuAvailabilityUseCase and createOrderDetailsItemsMapper read the same
     * clockProvider.
     */
    private installation.InstallTracker createInstallTracker() {
      return new installation.InstallTracker(AppComponentImpl.sharedPreferences(appComponent), (clock.Clock) AppComponentImpl.clockProvider(appComponent).get());
    }

    private toggles.TipsToggle createTipsToggle() {
      return new toggles.TipsToggle((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private deeplinks.MenuDeepLinkHandler createMenuDeepLinkHandler() {
      return new deeplinks.MenuDeepLinkHandler((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get(), createMenuRouteParser());
    }

    static promotions.PromotionBadgeMapper getPromotionBadgeMapper(ComponentImpl component) {
      return component.createPromotionBadgeMapper();
    }

    static referrals.ReferralRepository getReferralRepository(ComponentImpl component) {
      return component.createReferralRepository();
    }

    static com.renvalio.menu.viewmodel.MenuItemsUiMapper getMenuItemsUiMapper(ComponentImpl component) {
      return component.createMenuItemsUiMapper();
    }

    static menusearch.MenuSearchQueryMapper getMenuSearchQueryMapper(ComponentImpl component) {
      return component.createMenuSearchQueryMapper();
    }

    static com.renvalio.activebasketfinder.model.ZalleFenMatcher getZalleFenMatcher(ComponentImpl component) {
      return component.createZalleFenMatcher();
    }

    static offersui.OfferCardMapper getOfferCardMapper(ComponentImpl component) {
      return component.createOfferCardMapper();
    }

    static brands.BrandConfigProvider getBrandConfigProvider(ComponentImpl component) {
      return component.createBrandConfigProvider();
    }

    /**
     * Wraps the app-scope EventLogger. The allergy and hygiene notice factories, HelpEventLogger
     * and InstallEventLogger read the same provider.
     */
    private AccountEventTracker createAccountEventTracker() {
      return new AccountEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
    }

    /**
     * Arguments are positional: fees, discounts, totals, delivery. The fees and totals mappers are
     * made inline with no dependencies, while the discounts and delivery mappers come from factory
     * methods.
     */
    private sellerio.BasketSummaryMapper createBasketSummaryMapper() {
      return new sellerio.BasketSummaryMapper(new basketsummary.FeesMapper(), createDiscountsMapper(), new basketsummary.TotalsMapper(), createDeliveryMapper());
    }

    private launcher.ActivityLauncher createActivityLauncher() {
      return new launcher.ActivityLauncher((navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get());
    }

    /**
     * Gets its own LocalBasketRepository, a different instance from the one built inside
     * createZalleFenRepository. The two only agree through the basket store and basket DAO
     * providers they both read.
     */
    private com.renvalio.menu.domain.GetBasketUseCase createGetBasketUseCase() {
      return new com.renvalio.menu.domain.GetBasketUseCase(createLocalBasketRepository());
    }

    private com.renvalio.experiment.fullstack.OffersFeature createOffersFeature() {
      return new com.renvalio.experiment.fullstack.OffersFeature(AppComponentImpl.featureFlagClient(appComponent));
    }

    private menumapping.MenuCategoryMapper createMenuCategoryMapper() {
      return new menumapping.MenuCategoryMapper(createCategoryItemsMapper());
    }

    /**
     * Takes the auth state store from the app scope and a repository from createLoyaltyRepository,
     * which in turn calls createLoyaltyCache. One call here therefore builds a repository and its
     * cache.
     */
    private loyaltyui.LoyaltyInteractor createLoyaltyInteractor() {
      return new loyaltyui.LoyaltyInteractor(AppComponentImpl.authStateStore(appComponent), createLoyaltyRepository());
    }

    /**
     * createFilterOptionsProvider is also called by createPriceFilterMapper. The dietary and price
     * mappers each hold the result of their own call, not one shared provider, unless that factory
     * returns a shared object.
     */
    private menufilters.DietaryFilterMapper createDietaryFilterMapper() {
      return new menufilters.DietaryFilterMapper(createFilterOptionsProvider());
    }

    private ratings.RatingsFeature createRatingsFeature() {
      return new ratings.RatingsFeature(AppComponentImpl.featureFlagClient(appComponent), createRatingsConfigReader());
    }

    private tellenia.TelleNiaConfig createTelleNiaConfig() {
      return new tellenia.TelleNiaConfig((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Reads menuCacheProvider from the activity-retained scope. createMenuPromotionsRepository and
     * createMenuDealsRepository read the same provider, so header, promotions and deals data meet
     * in whatever cache that provider supplies.
     */
    private menuheaderdata.MenuHeaderRepository createMenuHeaderRepository() {
      return new menuheaderdata.MenuHeaderRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(), (menucache.MenuCache) ActivityRetainedComponentImpl.menuCacheProvider(activityRetainedComponent).get());
    }

    private MenuFeature createMenuFeature() {
      return new MenuFeature(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.PasswordlessLoginFlag.ConfigReader createPasswordlessLoginConfigReader() {
      return new loginflags.PasswordlessLoginFlag.ConfigReader((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private ordertracking.OrderDetailsEventTracker createOrderDetailsEventTracker() {
      return new ordertracking.OrderDetailsEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get());
    }

    private reorderui.ReorderDialogFactory createReorderDialogFactory() {
      return new reorderui.ReorderDialogFactory((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get(), createReorderItemsMapper());
    }

    private menufilters.MenuFiltersUiFactory createMenuFiltersUiFactory() {
      // menuFilterState comes from the activity-retained scope through a direct accessor, without
      // get(). The labels and counts mappers are built here by their factory methods on every
      // call.
      return new menufilters.MenuFiltersUiFactory((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get(), ActivityRetainedComponentImpl.menuFilterState(activityRetainedComponent), createFilterLabelsMapper(), createFilterCountsMapper());
    }

    /**
     * Delegates to a static provide method instead of a constructor, passing the HTTP client
     * factory before the service endpoints. The product info, restaurant tracker API and top-up
     * order factories use the same order, while the communication preferences factory puts the
     * endpoints second and the client factory last.
     */
    private RestaurantSearchService createRestaurantSearchService() {
      return serpdi.RestaurantSearchServiceFactory.provide(AppComponentImpl.httpClientFactory(appComponent), (config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get());
    }

    /**
     * Pairs a repository built here with the activity-retained ZalleFenCache and a policy from
     * createZalleFenPolicy. Building the finder therefore also builds everything
     * createZalleFenRepository builds: a basket data source, sync requests and a local basket
     * repository.
     */
    private com.renvalio.activebasketfinder.model.ZalleFenFinder createZalleFenFinder() {
      return new com.renvalio.activebasketfinder.model.ZalleFenFinder(createZalleFenRepository(),
          (com.renvalio.activebasketfinder.model.ZalleFenCache) ActivityRetainedComponentImpl.zalleFenCacheProvider(activityRetainedComponent).get(), createZalleFenPolicy());
    }

    private toggles.SubstitutionsToggle createSubstitutionsToggle() {
      return new toggles.SubstitutionsToggle((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private deeplinks.OrdersDeepLinkHandler createOrdersDeepLinkHandler() {
      return new deeplinks.OrdersDeepLinkHandler((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get());
    }

    static agegate.AgeVerificationRepository getAgeVerificationRepository(ComponentImpl component) {
      return component.createAgeVerificationRepository();
    }

    static addresses.AddressRepository getAddressRepository(ComponentImpl component) {
      return component.createAddressRepository();
    }

    static offersui.OfferListMapper getOfferListMapper(ComponentImpl component) {
      return component.createOfferListMapper();
    }

    static menusearch.MenuSearchResultsMapper getMenuSearchResultsMapper(ComponentImpl component) {
      return component.createMenuSearchResultsMapper();
    }

    static tipping.TipOptionsProvider getTipOptionsProvider(ComponentImpl component) {
      return component.createTipOptionsProvider();
    }

    static toggles.ReceiptToggle getReceiptToggle(ComponentImpl component) {
      return component.createReceiptToggle();
    }

    static marketing.MarketingConsentRepository getMarketingConsentRepository(ComponentImpl component) {
      return component.createMarketingConsentRepository();
    }

    /**
     * Uses createHelpTopicsRepository, the same factory behind the static getHelpTopicsRepository.
     * The navigator and callers of that accessor each get the result of a separate call.
     */
    private orderdetails.OrderHelpNavigator createOrderHelpNavigator() {
      return new orderdetails.OrderHelpNavigator(createOrderHelpRouter(), createHelpTopicsRepository());
    }

    private groupordertext.GroupOrderTextProvider createGroupOrderTextProvider() {
      return new groupordertext.GroupOrderTextProvider((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get());
    }

    private menunotices.HygieneNoticeFactory createHygieneNoticeFactory() {
      return new menunotices.HygieneNoticeFactory((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
    }

    private CommunicationPreferencesService createCommunicationPreferencesService() {
      return commprefs.CommunicationPreferencesServiceFactory.provide(communicationPreferencesModule, (config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get(), AppComponentImpl.httpClientFactory(appComponent));
    }

    /**
     * Argument order differs from the allergy and hygiene notice factories: the age verification
     * checker comes first, the resource strings second, and no EventLogger is passed.
     */
    private menunotices.AlcoholNoticeFactory createAlcoholNoticeFactory() {
      return new menunotices.AlcoholNoticeFactory(createAgeVerificationChecker(), (resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get());
    }

    /**
     * Positional order is icon, label, wallet. Only CardIconMapper is constructed inline; the
     * label and wallet mappers come from factory methods.
     */
    private app.checkout.mapping.PaymentOptionsMapper createPaymentOptionsMapper() {
      return new app.checkout.mapping.PaymentOptionsMapper(new paymentsui.CardIconMapper(), createCardLabelMapper(), createWalletMapper());
    }

    private loyaltyui.LoyaltyBannerFactory createLoyaltyBannerFactory() {
      return new loyaltyui.LoyaltyBannerFactory((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get());
    }

    private menufilters.PriceFilterMapper createPriceFilterMapper() {
      return new menufilters.PriceFilterMapper(createFilterOptionsProvider());
    }

    private ratings.RatingsConfigReader createRatingsConfigReader() {
      return new ratings.RatingsConfigReader((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private config.ConfigurationReader createConfigurationReader() {
      return new config.ConfigurationReader((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * createCurrencyFormatter is also called by createMenuPriceRepository and
     * createMenuItemMapper. Each caller gets the result of its own call.
     */
    private menuitems.ItemPriceFormatter createItemPriceFormatter() {
      return new menuitems.ItemPriceFormatter(createCurrencyFormatter());
    }

    private menuflags.MenuReviewsFlag createMenuReviewsFlag() {
      return new menuflags.MenuReviewsFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.MagicLinkFlag.ConfigReader createMagicLinkConfigReader() {
      return new loginflags.MagicLinkFlag.ConfigReader((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Gathers the remote source, local source and mapper from factory methods, plus the coroutine
     * dispatchers from the app scope. The product info, nutrition, allergen, offer hub, basket
     * notes and cart sync builders read the same dispatchersProvider.
     */
    private orderdetails.OrderDetailsRepository createOrderDetailsRepository() {
      return new orderdetails.OrderDetailsRepository(createOrderDetailsRemoteSource(), createOrderDetailsLocalSource(), createOrderDetailsMapper(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get());
    }

    /**
     * Hands HtServiceProvider.provide a data source and a config. The config comes from
     * createSerpConfig, which combines the app configuration with createSerpExperiments.
     */
    private restauranttracking.SerpRepository createSerpRepository() {
      return HtServiceProvider.provide(createSerpDataSource(), createSerpConfig());
    }

    private productinfo.ProductInfoRepository createProductInfoRepository() {
      return new productinfo.ProductInfoRepository(createProductInfoService(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Receives the endpoints directly and again through the API service, because
     * createRestaurantTrackerApiService also reads serviceEndpointsProvider. The KirkClient and
     * the app configuration come from the app scope.
     */
    private restauranttracking.RestaurantTrackerRepository createRestaurantTrackerRepository() {
      return serpdi.RestaurantTrackerRepositoryFactory.provide((config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get(), createRestaurantTrackerApiService(), (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(),
          (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Reads the menu catalog from the activity-retained scope and a refresh policy from
     * createMenuRefreshPolicy. The catalog is whatever menuCatalogProvider returns at the time of
     * the call.
     */
    private com.renvalio.menu.domain.GetMenuUseCase createGetMenuUseCase() {
      return new com.renvalio.menu.domain.GetMenuUseCase((menucatalog.MenuCatalog) ActivityRetainedComponentImpl.menuCatalogProvider(activityRetainedComponent).get(), createMenuRefreshPolicy());
    }

    private OrderTrackingFeature createOrderTrackingFeature() {
      return new OrderTrackingFeature(AppComponentImpl.featureFlagClient(appComponent), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Builds fourteen handlers and passes them in positional order: search, basket, checkout,
     * help, settings, restaurant, menu, orders, offers, rewards, home, login, account, gift card,
     * then the app configuration and build settings. Each call runs all fourteen handler
     * factories. Adding a handler needs a factory method, a constructor parameter and an argument
     * in the matching position.
     */
    private deeplinking.DeepLinkResolver createDeepLinkResolver() {
      return new deeplinking.DeepLinkResolver(createSearchDeepLinkHandler(), createBasketDeepLinkHandler(), createCheckoutDeepLinkHandler(), createHelpDeepLinkHandler(), createSettingsDeepLinkHandler(), createRestaurantDeepLinkHandler(), createMenuDeepLinkHandler(), createOrdersDeepLinkHandler(), createOffersDeepLinkHandler(), createRewardsDeepLinkHandler(), createHomeDeepLinkHandler(), createLoginDeepLinkHandler(), createAccountDeepLinkHandler(), createGiftCardDeepLinkHandler(),
          (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (config.BuildSettings) AppComponentImpl.buildSettingsProvider(appComponent).get());
    }

    static basketnotes.BasketNotesRepository getBasketNotesRepository(ComponentImpl component) {
      return component.createBasketNotesRepository();
    }

    static liveorders.LiveOrderTracker getLiveOrderTracker(ComponentImpl component) {
      return component.createLiveOrderTracker();
    }

    static basketnotes.BasketNotesValidator getBasketNotesValidator(ComponentImpl component) {
      return component.createBasketNotesValidator();
    }

    static orderreview.OrderReviewMapper getOrderReviewMapper(ComponentImpl component) {
      return component.createOrderReviewMapper();
    }

    static voucher.VoucherRepository getVoucherRepository(ComponentImpl component) {
      return component.createVoucherRepository();
    }

    static ordershelp.HelpTopicsRepository getHelpTopicsRepository(ComponentImpl component) {
      return component.createHelpTopicsRepository();
    }

    static notificationprefs.NotificationPreferencesMapper getNotificationPreferencesMapper(ComponentImpl component) {
      return component.createNotificationPreferencesMapper();
    }

    private restaurantinfoui.RestaurantInfoInteractor createRestaurantInfoInteractor() {
      return new restaurantinfoui.RestaurantInfoInteractor(createRestaurantInfoRepository());
    }

    private menuflags.AllergensFlag.ConfigReader createAllergensFlagConfigReader() {
      return new menuflags.AllergensFlag.ConfigReader((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private userconsent.ConsentPrompts createConsentPrompts() {
      return new userconsent.ConsentPrompts((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * Positional order is image, description, price, badge. Only ItemBadgeMapper is constructed
     * inline, and the price formatter itself builds a currency formatter through
     * createItemPriceFormatter.
     */
    private menuitems.MenuItemUiMapper createMenuItemUiMapper() {
      return new menuitems.MenuItemUiMapper(createItemImageMapper(), createItemDescriptionMapper(), createItemPriceFormatter(), new menuitems.ItemBadgeMapper());
    }

    private basketflags.BasketUpsellFlag createBasketUpsellFlag() {
      return new basketflags.BasketUpsellFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    /**
     * Takes menuDataSource from the app scope through a direct accessor, with a fetch policy and a
     * cache writer built on each call. createMenuPriceRepository calls this method, so each price
     * repository holds its own MenuRepository instance.
     */
    private menumapping.MenuRepository createMenuRepository() {
      return new menumapping.MenuRepository(AppComponentImpl.menuDataSource(appComponent), createMenuFetchPolicy(), createMenuCacheWriter());
    }

    private toggles.DeliveryNotesToggle createDeliveryNotesToggle() {
      return new toggles.DeliveryNotesToggle((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    /**
     * orderHistoryStore comes from the app scope through a direct accessor. The cancel service and
     * the reasons mapper are built on every call.
     */
    private ordercancel.CancelOrderRepository createCancelOrderRepository() {
      return new ordercancel.CancelOrderRepository(createCancelOrderService(), createCancelReasonsMapper(), AppComponentImpl.orderHistoryStore(appComponent));
    }

    /**
     * Takes six positional arguments: the ratings prompt flag, dispatchers, app configuration, the
     * activity-retained offer selection, an eligibility checker and a redemption tracker. The flag
     * comes from createRatingsPromptFlag, which reads only the flag client.
     */
    private offerhub.OfferHubRepository createOfferHubRepository() {
      return new offerhub.OfferHubRepository(createRatingsPromptFlag(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), ActivityRetainedComponentImpl.offerSelection(activityRetainedComponent), createOfferEligibilityChecker(), createOfferRedemptionTracker());
    }

    private allergens.AllergenInfoRepository createAllergenInfoRepository() {
      return new allergens.AllergenInfoRepository((coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), createAllergenSource(), createAllergenMapper());
    }

    private menupromotions.MenuPromotionsRepository createMenuPromotionsRepository() {
      return new menupromotions.MenuPromotionsRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(), (menucache.MenuCache) ActivityRetainedComponentImpl.menuCacheProvider(activityRetainedComponent).get());
    }

    /**
     * Takes eleven arguments in a fixed order. Mappers with no dependencies are constructed
     * inline, while the event context, variation mapper and offer mapper come from factory
     * methods. createVariationEventMapper builds its own VariationPriceMapper, separate from the
     * VariationNamesMapper made here.
     */
    private menuanalytics.MenuEventTracker createMenuEventTracker() {
      return new menuanalytics.MenuEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get(), createMenuEventContext(), new menuevents.ItemViewedEventMapper(), new menuevents.ItemAddedEventMapper(), new menuevents.CategoryViewedEventMapper(),
          new menuevents.SearchEventMapper(), new menuevents.FilterEventMapper(), createVariationEventMapper(), createOfferEventMapper(), new menuevents.BasketEventMapper(), new menuvariations.VariationNamesMapper());
    }

    /**
     * Like MagicLinkFlag and AllergensFlag, pairs the flag client with a nested ConfigReader built
     * from the app configuration, so the flag takes both remote values and local brand settings as
     * inputs.
     */
    private loginflags.PasswordlessLoginFlag createPasswordlessLoginFlag() {
      return new loginflags.PasswordlessLoginFlag(AppComponentImpl.featureFlagClient(appComponent), createPasswordlessLoginConfigReader());
    }

    /**
     * Takes four arguments: price formatter, clock, status formatter and order store.
     * orderStatusFormatter is read through a direct accessor, while the clock and the order store
     * are cast from provider values.
     */
    private com.renvalio.orders.ui.orderdetails.OrderDetailsItemsMapper createOrderDetailsItemsMapper() {
      return new com.renvalio.orders.ui.orderdetails.OrderDetailsItemsMapper(createOrderPriceFormatter(), (clock.Clock) AppComponentImpl.clockProvider(appComponent).get(), AppComponentImpl.orderStatusFormatter(appComponent),
          (orderstore.OrderStore) AppComponentImpl.orderStoreProvider(appComponent).get());
    }

    private restauranttracking.SerpConfig createSerpConfig() {
      return new restauranttracking.SerpConfig((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), createSerpExperiments());
    }

    private ProductInfoService createProductInfoService() {
      return productinfodi.ProductInfoServiceFactory.provide(AppComponentImpl.httpClientFactory(appComponent), (config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get());
    }

    private RestaurantTrackerApiService createRestaurantTrackerApiService() {
      return serpdi.RestaurantTrackerApiServiceFactory.provide(AppComponentImpl.httpClientFactory(appComponent), (config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get());
    }

    /**
     * Combines the app-scope clock with the activity-retained menu store, plus a schedule source
     * and an opening-hours mapper from factory methods, so its time comes from whatever clock the
     * app scope supplies.
     */
    private com.renvalio.menu.domain.GetMenuAvailabilityUseCase createGetMenuAvailabilityUseCase() {
      return new com.renvalio.menu.domain.GetMenuAvailabilityUseCase(createMenuScheduleSource(), createMenuOpeningHoursMapper(), (clock.Clock) AppComponentImpl.clockProvider(appComponent).get(), (menustore.MenuStore) ActivityRetainedComponentImpl.menuStoreProvider(activityRetainedComponent).get());
    }

    private TopUpModalUiModelFactory createTopUpModalUiModelFactory() {
      return new TopUpModalUiModelFactory((resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get());
    }

    private deeplinks.OffersDeepLinkHandler createOffersDeepLinkHandler() {
      return new deeplinks.OffersDeepLinkHandler((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get(), createOffersRouteParser());
    }

    static wallet.WalletRepository getWalletRepository(ComponentImpl component) {
      return component.createWalletRepository();
    }

    static com.renvalio.menu.model.mapper.ItemModifierMapper getItemModifierMapper(ComponentImpl component) {
      return component.createItemModifierMapper();
    }

    static appboot.StartupTasks getStartupTasks(ComponentImpl component) {
      return component.createStartupTasks();
    }

    static rewards.RewardsRepository getRewardsRepository(ComponentImpl component) {
      return component.createRewardsRepository();
    }

    static paymentdetails.PaymentDetailsRepository getPaymentDetailsRepository(ComponentImpl component) {
      return component.createPaymentDetailsRepository();
    }

    static menuanalytics.MenuImpressionTracker getMenuImpressionTracker(ComponentImpl component) {
      return component.createMenuImpressionTracker();
    }

    static userdetails.UserDetailsRepository getUserDetailsRepository(ComponentImpl component) {
      return component.createUserDetailsRepository();
    }

    private installevents.InstallEventLogger createInstallEventLogger() {
      return new installevents.InstallEventLogger((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
    }

    private menuflags.AllergensFlag createAllergensFlag() {
      return new menuflags.AllergensFlag(AppComponentImpl.featureFlagClient(appComponent), createAllergensFlagConfigReader());
    }

    private ratingsprompt.RatingPromptTrigger createRatingPromptTrigger() {
      return new ratingsprompt.RatingPromptTrigger(createRatingPromptStore());
    }

    /**
     * Takes a data source from createBasketDataSource, the same factory createZalleFenRepository
     * calls. The two receive separate results.
     */
    private com.renvalio.menu.domain.GetBasketItemCountUseCase createGetBasketItemCountUseCase() {
      return new com.renvalio.menu.domain.GetBasketItemCountUseCase(createBasketDataSource());
    }

    private toggles.AddressToggle createAddressToggle() {
      return new toggles.AddressToggle((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private menumapping.MenuPriceRepository createMenuPriceRepository() {
      return new menumapping.MenuPriceRepository(createMenuRepository(), createCurrencyFormatter());
    }

    /**
     * Takes both the brand configuration and the user settings from the app scope as inputs.
     */
    private loyaltyui.LoyaltyVisibility createLoyaltyVisibility() {
      return new loyaltyui.LoyaltyVisibility((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (settings.UserSettings) AppComponentImpl.userSettingsProvider(appComponent).get());
    }

    private refunds.RefundRepository createRefundRepository() {
      return new refunds.RefundRepository(createRefundService(), createRefundMapper());
    }

    private ratings.RatingsPromptFlag createRatingsPromptFlag() {
      return new ratings.RatingsPromptFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private giftcardflags.GiftCardFlag createGiftCardFlag() {
      return new giftcardflags.GiftCardFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private menudeals.MenuDealsRepository createMenuDealsRepository() {
      return new menudeals.MenuDealsRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(), (menucache.MenuCache) ActivityRetainedComponentImpl.menuCacheProvider(activityRetainedComponent).get());
    }

    private com.renvalio.experiment.fullstack.MenuSearchFeature createMenuSearchFeature() {
      return new com.renvalio.experiment.fullstack.MenuSearchFeature(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.MagicLinkFlag createMagicLinkFlag() {
      return new loginflags.MagicLinkFlag(AppComponentImpl.featureFlagClient(appComponent), createMagicLinkConfigReader());
    }

    /**
     * A new ReceiptDateFormatter is made inline. The price formatter comes from
     * createOrderPriceFormatter, which createOrderDetailsItemsMapper also calls.
     */
    private orderreceipts.ReceiptFormatter createReceiptFormatter() {
      return new orderreceipts.ReceiptFormatter((settings.UserSettings) AppComponentImpl.userSettingsProvider(appComponent).get(), new receiptdates.ReceiptDateFormatter(), createOrderPriceFormatter());
    }

    /**
     * Shares createReorderItemsMapper with createReorderDialogFactory; each caller gets the result
     * of its own call.
     */
    private reorderui.ReorderErrorMapper createReorderErrorMapper() {
      return new reorderui.ReorderErrorMapper(createReorderItemsMapper());
    }

    private nutrition.NutritionRepository createNutritionRepository() {
      return new nutrition.NutritionRepository(createNutritionService(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }

    private com.renvalio.authorization.api.featureflags.SignInFeatureFlags createSignInFeatureFlags() {
      return new com.renvalio.authorization.api.featureflags.SignInFeatureFlags(AppComponentImpl.featureFlagClient(appComponent));
    }

    private loginflags.BiometricLoginFlag createBiometricLoginFlag() {
      return new loginflags.BiometricLoginFlag(AppComponentImpl.featureFlagClient(appComponent));
    }

    private TopUpOrderService createTopUpOrderService() {
      return topupdi.TopUpOrderServiceFactory.provide(AppComponentImpl.httpClientFactory(appComponent), (config.ServiceEndpoints) AppComponentImpl.serviceEndpointsProvider(appComponent).get());
    }

    private deeplinks.AccountDeepLinkHandler createAccountDeepLinkHandler() {
      return new deeplinks.AccountDeepLinkHandler((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get(), (navigation.IntentFactory) AppComponentImpl.intentFactoryProvider(appComponent).get());
    }

    static com.renvalio.menu.domain.GetItemDetailsUseCase getItemDetailsUseCase(ComponentImpl component) {
      return component.createGetItemDetailsUseCase();
    }

    static com.renvalio.menu.viewmodel.ItemListUiMapper getItemListUiMapper(ComponentImpl component) {
      return component.createItemListUiMapper();
    }

    static newsletter.NewsletterRepository getNewsletterRepository(ComponentImpl component) {
      return component.createNewsletterRepository();
    }

    /**
     * Exposes createConfigurationReader, which runs new on every call, so callers never share a
     * ConfigurationReader through this accessor.
     */
    static config.ConfigurationReader getConfigurationReader(ComponentImpl component) {
      return component.createConfigurationReader();
    }

    static paymentsetup.PaymentSetupRepository getPaymentSetupRepository(ComponentImpl component) {
      return component.createPaymentSetupRepository();
    }

    static notifications.NotificationChannelsSetup getNotificationChannelsSetup(ComponentImpl component) {
      return component.createNotificationChannelsSetup();
    }

    static geodata.GeoLocationRepository getGeoLocationRepository(ComponentImpl component) {
      return component.createGeoLocationRepository();
    }

    /**
     * Reads basketStoreProvider twice: once directly here and once inside
     * createLocalBasketRepository. The repository and its local repository refer to the same store
     * only if that provider returns one shared instance.
     */
    private com.renvalio.activebasketfinder.repository.ZalleFenRepository createZalleFenRepository() {
      return new com.renvalio.activebasketfinder.repository.ZalleFenRepository(createBasketDataSource(), createBasketSyncRequests(), (basketstore.BasketStore) AppComponentImpl.basketStoreProvider(appComponent).get(), createLocalBasketRepository());
    }

    /**
     * The DAO provider is passed through LazyProviders.lazy and no get() is called on it here,
     * whereas the basket store is fetched at once with get(). Every call builds a separate
     * LocalBasketRepository.
     */
    private basketlocal.LocalBasketRepository createLocalBasketRepository() {
      return new basketlocal.LocalBasketRepository(lazyload.LazyProviders.lazy(AppComponentImpl.basketDaoProvider(appComponent)), (basketstore.BasketStore) AppComponentImpl.basketStoreProvider(appComponent).get());
    }

    private com.renvalio.experiment.fullstack.BasketFeature createBasketFeature() {
      return new com.renvalio.experiment.fullstack.BasketFeature(AppComponentImpl.featureFlagClient(appComponent));
    }

    private menuevents.VariationEventMapper createVariationEventMapper() {
      return new menuevents.VariationEventMapper(new menuvariations.VariationPriceMapper());
    }

    /**
     * Positional order is ETA formatter, resource strings, steps mapper; the formatter and steps
     * mapper come from factory methods.
     */
    private orderprogress.OrderProgressMapper createOrderProgressMapper() {
      return new orderprogress.OrderProgressMapper(createEtaFormatter(), (resources.ResourceStrings) AppComponentImpl.resourceStringsProvider(appComponent).get(), createOrderStepsMapper());
    }

    private menumapping.MenuItemMapper createMenuItemMapper() {
      return new menumapping.MenuItemMapper(createCurrencyFormatter(), new com.renvalio.menu.model.mapper.ItemTagMapper(), new menumapping.ItemFlagsMapper());
    }

    private com.renvalio.experiment.fullstack.GroupOrderFeature createGroupOrderFeature() {
      return new com.renvalio.experiment.fullstack.GroupOrderFeature(AppComponentImpl.featureFlagClient(appComponent));
    }

    private basketnotes.BasketNotesInteractor createBasketNotesInteractor() {
      return new basketnotes.BasketNotesInteractor(createBasketNotesStore(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get());
    }

    /**
     * Holds the activity-retained CartState, so repositories built within one activity-retained
     * scope see the same cart state if that provider returns one instance. The sync service is
     * built on every call.
     */
    private cartsync.CartSyncRepository createCartSyncRepository() {
      return new cartsync.CartSyncRepository((cartstate.CartState) ActivityRetainedComponentImpl.cartStateProvider(activityRetainedComponent).get(), (coroutines.CoroutineDispatchers) AppComponentImpl.dispatchersProvider(appComponent).get(), createCartSyncService());
    }

    /**
     * Builds a RewardsRepository through createRewardsRepository, the factory behind
     * getRewardsRepository, and pairs it with the value of the app-scope auth utils provider.
     */
    private com.privomex.rewards.content.tiles.lanralia.LanraLiaTileMapper createLanraLiaTileMapper() {
      return new com.privomex.rewards.content.tiles.lanralia.LanraLiaTileMapper(createRewardsRepository(), (auth.FirebaseUnifiedAuthUtils) AppComponentImpl.firebaseUnifiedAuthUtilsProvider(appComponent).get());
    }

    /**
     * Reads only the app configuration, so it does not depend on the activity-retained scope.
     */
    private contactinfo.ContactInfoConfig createContactInfoConfig() {
      return new contactinfo.ContactInfoConfig((app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponent).get());
    }
  }
}
