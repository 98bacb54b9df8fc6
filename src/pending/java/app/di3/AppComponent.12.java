/*
 * Builds the app's object graph by hand: each private method creates one dependency, and a view
 * model or repository method calls its collaborators' methods in turn, so one call pulls in a
 * whole tree of objects. Shared pieces such as the country code, dispatchers, crash logger,
 * experiment client and Retrofit come from the application-level component, through static
 * accessors that take appComponentImpl. The ZalleFen cache and livechat config come from the
 * activity-retained component held in moduleHolder. The static provideX methods let code outside
 * the class reach the private factory methods through a ComponentImpl instance. Every method whose
 * body is shown here uses new or a static factory on each call, so sharing happens only when a
 * provider's get() returns the same object.
 */
package app.di3;

import account.AccountSyncRepository;
import zallefen.ZalleFenRetriever;
import activebasketui.ZalleFenHelper;
import activebasketui.ZalleFenViewModel;
import adapters.ResponseAdapterFactory;
import addressautocomplete.AddressAutocompleteRepository;
import addressautocompleteapi.AddressAutocompleteServiceFactory;
import addresslookup.AddressLookupRepository;
import addresssearch.AddressSearchDataSource;
import android.content.SharedPreferences;
import app.brand.AppConfiguration;
import app.brand.CountryCode;
import app.brand.DishImageAspectRatioConfiguration;
import appcontext.ApplicationFactory;
import appcontext.ContextFactory;
import appprefs.AppPrefsHelper;
import auth2.AuthRepository;
import basket.BasketModule;
import basketsettings.BasketCountrySettings;
import basketsettings.BasketDeliverySettings;
import basketsettings.BasketSettings;
import brands.BrandConfigProvider;
import carousel.CarouselAnalytics;
import app.auth.challenge.ChallengeViewModel;
import checkoutconfig.TalleVik;
import checkoutconfig.TalleVikRemoteSource;
import checkout.repository.CheckoutRepository;
import checkoutdeeplink.CheckoutDeepLinkParser;
import checkouterrors.CheckoutErrorHandler;
import checkoutfeatures.CheckoutFeatureFlagsConfig;
import checkout.featureflags.CheckoutFeatures;
import checkoutform.CheckoutFormViewModel;
import checkoutlogging.CheckoutLogger;
import checkout.customerdetails.handlers.AddressHandler;
import checkout.customerdetails.handlers.CheckoutPaymentCalculator;
import checkouttotals.CheckoutBasketMapper;
import checkouttotals.CheckoutDeliveryGate;
import checkouttotals.CheckoutTotals;
import checkouttotals.CheckoutTotalsCalculator;
import checkouttotals.CheckoutTotalsHelper;
import checkouttracking.CheckoutEventTracker;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.NetworkModule_ProvidesGson$di_releaseFactory;
import com.renvalio.experiment.fullstack.BrandMarketingFeature;
import com.renvalio.experiment.fullstack.RadioLabel;
import com.renvalio.experiment.fullstack.RadioState;
import com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature;
import com.renvalio.help.livechat.network.LivechatConsumerApi;
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.location.api.model.domain.RecentSearch;
import com.renvalio.reviews.network.api.ReviewsService;
import com.renvalio.serp.screen.model.network.api.DishSearchService;
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService;
import consent.ConsentRepository;
import countrylocale.CountryCodeFormatter;
import countrylocale.CountryCodeLocale;
import crash.CrashLogger;
import customise.CustomiseNotifier;
import discoverymapping.ClickEventMapper;
import discoverymapping.ComponentEventMapper;
import discoverymapping.ImpressionEventMapper;
import discoverytracking.DiscoveryComponentTracker;
import discoverytracking.DiscoveryEventTracker;
import discoverytracking.ImpressionMapper;
import discoveryui.ComponentTypeMapper;
import discoveryui.ServicesProvider;
import dishsearchnetwork.DishSearchServiceFactory;
import dishsearchnetwork.DishSearchSuggestionsServiceFactory;
import dispatchers.CoroutineDispatchers;
import environment.ServiceEnvironment;
import events.EventsViewModel;
import experimentsui.ExperimentsViewModel;
import favourites.FavouritesRepository;
import favouritesmapping.FavouriteMapper;
import featureflags.FeatureFlagsViewModel;
import feedbackform.EtaResolver;
import feedbackform.EtaViewModel;
import feedbackform.FeedbackFormViewModel;
import feedbackform.FeedbackMapper;
import formatting.DisplayFormatter;
import freedelivery.FreeDeliveryHelper;
import social.google2.GoogleIdTokenParser;
import grouporder.GroupOrderingRepository;
import grouporder.GroupOrderingSheetFactory;
import helpcentre.HelpCentreViewModel;
import huaweiintegrity.HuaweiIntegrityTokenProvider;
import inject.InstanceProvider;
import integrity.IntegrityTokenManager;
import java.time.Clock;
import kirkevents.KirkEventHelper;
import kirkhelpers.KirkHelper;
import listing.ListingRepository;
import livechatnetwork.LivechatApiFactory;
import livechattracking.ChatTracker;
import localdata.LocalDataRepository;
import localeformat.LocaleFormatter;
import locationpermission.LocationPermissionHelper;
import locationpermission.LocationPermissionMapper;
import marketing.MarketingTracker;
import marketingpreferences.MarketingPreferencesRepository;
import pf.UpgradeViewModel;
import menufeatures.MenuItemBasketFeature;
import app.menu2.MenuItemCustomisationRecommendationsFeature;
import menufeatures.MenuItemNoticesFeature;
import menufeatures.MenuItemPromoFeature;
import menuitems.MenuItemRepository;
import menuloading.MenuLoader;
import menusupport.SubstitutionPreferenceMapper;
import menusupport.ThemeProvider;
import navigation.NavigationComponentsViewModel;
import app.navigation.NavigationSuiteFeature;
import navigationtracking.NavigationTracker;
import notifications.NotificationPreferencesViewModel;
import app.offers.discount.CategoryItemOfferExecutor;
import app.offers.discount.DiscountedItemNamer;
import app.offers.discount.ItemSelectorItemOfferExecutor;
import app.offers.discount.ItemSelectorVariationOfferExecutor;
import app.offers.discount.OfferTypeExecutor;
import okhttp3.OkHttpClient;
import orderdetails.factory.OrderDetailsBodySuccessUiModelFactory;
import orderdetails.factory.OrderErrorUiModelFactory;
import orderdetails.factory.QrCodeUiModelFactory;
import orderhistorydomain.OrderHistoryRefresher;
import orderhistorydomain.OrderHistoryUseCase;
import orders.usecase.ReviewButtonVisibilityUseCase;
import orderhistoryfilter.OrderHistoryFilter;
import orderhistoryloading.OrderHistoryLoader;
import app.orders.paging.OrderHistoryPager;
import ordermapbanner.OrderMapBannerFeature;
import ordermapbanner.OrderMapBannerRepository;
import orderstatus.OrderStatusProvider;
import orderstatusmodule.OrderStatusPreferencesFactory;
import orderstatusmodule.OrderStatusTrackerFactory;
import ordertracking.OrderTrackingInteractor;
import payment.callback.PaymentPollingUrls;
import paymentpollinghandler.PaymentPollingHandler;
import payment.prefs.PaymentDataStore;
import app.checkout.paypal.PayPalDependencies;
import playintegrity.GooglePlayIntegrityTokenProvider;
import preferences.SharedPreferencesFactory;
import productdetails.ProductDetailsViewModel;
import recentsearches.RecentSearchModule;
import recommendations.RecommendationsHelper;
import app.tracking.api.BrandRepository;
import app.tracking.api.OrderStatusTracker;
import app.tracking.api.RouteRepository;
import requests.RequestFactory;
import reviewrating.ReviewRatingFactory;
import reviewsapi.ReviewsApiDependencies;
import reviewsnetwork.ReviewsServiceFactory;
import reviewsstate.ReviewsStateHolder;
import reviewtracking.ReviewEventTracker;
import app.routing.IntentRouter;
import menu.search.mediator.DisplaySearchItemsMediator;
import searchitems.DisplaySearchItemsMediatorFactory;
import menu.search.mediator.DisplaySearchItemsMediatorSelector;
import searchtracking.SearchEventTracker;
import settingsdomain.SettingsRepository;
import settingsstore.SettingsStore;
import settingstracking.SettingsEventTracker;
import shoppingfilter.DecodedShoppingFilter;
import app.socialauth.SocialDelegatesProvider;
import socialmodule.SignInDelegatesFactory;
import socialmodule.SocialDelegatesFactory;
import socialsignin.SocialSignInDelegates;
import tellenia.TelleNiaTracker;
import userprefs.UserPreferences;
import valuesource.ValueSource;

public final class AppComponent {

    /**
     * Each factory method here reads shared objects from appComponentImpl or moduleHolder and
     * builds the rest itself, so both of those fields must be set before any method runs. The
     * result of each AppComponentImpl provider's get() is cast to the expected type. The cast is
     * checked when the method runs, so a binding of the wrong type fails at that call and not at
     * construction.
     */
    private static final class ComponentImpl extends ComponentBase {
        /**
         * These provider fields are typed handles to other objects in the graph.
         * orderHistoryUseCase() calls routeRepositoryProvider.get() directly, so that field must
         * be assigned before it runs, or the call throws a NullPointerException.
         */
        private InstanceProvider<LocalDataRepository> telleNiaProvider;
        private InstanceProvider<ExperimentsViewModel> experimentsViewModelProvider;
        private InstanceProvider<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory> addressBookFragmentProvider;
        private InstanceProvider<com.renvalio.appsupport.version.ui.offline.OfflineVersionViewModel.Factory> offlineVersionProvider;
        private InstanceProvider<com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.Factory> countrySwitcherProvider;
        private InstanceProvider<ConsentRepository> consentRepositoryProvider;
        private InstanceProvider<BrandRepository> brandRepositoryProvider;
        private InstanceProvider<RouteRepository> routeRepositoryProvider;
        private InstanceProvider<NavigationComponentsViewModel> navigationComponentsProvider;
        private InstanceProvider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsProvider;
        private InstanceProvider<NotificationPreferencesViewModel> notificationPreferencesProvider;
        private InstanceProvider<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel.Factory> paymentProvidersFactoryProvider;
        private InstanceProvider<FeatureFlagsViewModel> featureFlagsProvider;
        private InstanceProvider<com.renvalio.payments.nativepolling.viewmodel.NativePollingViewModel.Factory> nativePollingFactoryProvider;
        private InstanceProvider<com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel> addressAutocompleteProvider;
        private InstanceProvider<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;
        private InstanceProvider<com.renvalio.payments.paymentswebview.viewmodel.PaymentsWebViewViewModel> paymentsWebViewProvider;
        private InstanceProvider<com.privomex.rewards.screen.RewardsScreenViewModel.Factory> rewardsScreenFactoryProvider;
        private InstanceProvider<UpgradeViewModel.Factory> membershipFactoryProvider;
        private InstanceProvider<ChallengeViewModel> challengeProvider;
        private InstanceProvider<ProductDetailsViewModel> productDetailsProvider;
        private InstanceProvider<EventsViewModel> eventsProvider;
        private InstanceProvider<com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel> pdpEnergyLabelProvider;
        private InstanceProvider<HelpCentreViewModel> helpCentreProvider;
        private InstanceProvider<CheckoutFormViewModel> checkoutProvider;
        private InstanceProvider<com.renvalio.authorization.ui.social.vm.SocialAuthViewModel> socialAuthProvider;
        /**
         * A final alias to this instance, fixed when the object is constructed.
         */
        private final ComponentImpl self = this;
        /**
         * The application-level component. Every AppComponentImpl.xxx(appComponentImpl) accessor
         * below reads from it.
         */
        private final AppComponentImpl appComponentImpl;
        /**
         * The activity-retained component. zalleFenCacheProvider and livechatConfig are read from
         * it, not from appComponentImpl.
         */
        private final ActivityRetainedComponentImpl moduleHolder;
        private final BasketModule basketModule;

        /**
         * Wraps the current CountryCode in a new CountryCodeLocale on each call.
         * countryCodeFormatter() builds on this, so each formatter gets its own locale object,
         * while the country code itself is whatever the provider returns.
         */
        private CountryCodeLocale countryCodeLocale() {
            return new CountryCodeLocale((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Passes the result of basketRepository() to the use case.
         * updateSubstitutionPreferenceUseCase() also calls basketRepository(), so the two use
         * cases share a repository only if that method returns the same instance.
         */
        private com.renvalio.menu.domain.ParticipantBasketUseCase participantBasketUseCase() {
            return new com.renvalio.menu.domain.ParticipantBasketUseCase(basketRepository());
        }

        /**
         * The constructor is positional: account service, mapper, crash logger, dispatchers and
         * auth repository. The last three come from application-level providers, so a reordering
         * here would pass the wrong object with no compiler error only where the types happen to
         * match.
         */
        private AccountSyncRepository accountSyncRepository() {
            return new AccountSyncRepository(
                    accountService(), accountMapper(),
                    (CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(),
                    (AuthRepository) AppComponentImpl.authRepositoryProvider(appComponentImpl).get());
        }

        /**
         * The builder is seeded only with the country code. recommendationsFeature() pairs a fresh
         * builder with the experiment client. The notices, basket and promo features below follow
         * the same builder-plus-feature pattern, each creating its own builder per call.
         */
        private MenuItemCustomisationRecommendationsFeature.Builder recommendationsFeatureBuilder() {
            return new MenuItemCustomisationRecommendationsFeature.Builder((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Delegates to the static DisplaySearchItemsMediatorFactory, passing whatever
         * searchItemsProvider() builds.
         */
        private DisplaySearchItemsMediator searchItemsMediator() {
            return DisplaySearchItemsMediatorFactory.create(searchItemsProvider());
        }

        /**
         * Gives the navigator the app's IntentRouter. orderHistoryLoader() builds a new navigator
         * through this method each time it runs.
         */
        private com.renvalio.orders.ui.orderhistory.OrderHistoryNavigator orderHistoryNavigator() {
            return new com.renvalio.orders.ui.orderhistory.OrderHistoryNavigator((IntentRouter) AppComponentImpl.intentRouterProvider(appComponentImpl).get());
        }

        /**
         * Both the Google Play and the Huawei token providers are passed in, along with the
         * security checker. This method does no selection between them, so IntegrityTokenManager
         * receives both on every call.
         */
        private IntegrityTokenManager integrityTokenManager() {
            return new IntegrityTokenManager((GooglePlayIntegrityTokenProvider) AppComponentImpl.googlePlayIntegrityProvider(appComponentImpl).get(),
                    (HuaweiIntegrityTokenProvider) AppComponentImpl.huaweiIntegrityProvider(appComponentImpl).get(),
                    AppComponentImpl.securityChecker(appComponentImpl));
        }

        private ReviewsApiDependencies reviewsApiDependencies() {
            // Gson comes straight from the network module's static factory method.
            // ResponseAdapterFactory and RequestFactory are created fresh for every call,
            // alongside the shared dispatchers, crash logger, JSON serializer and app
            // configuration. orderStatusTracker() consumes the result.
            return new ReviewsApiDependencies(NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(AppComponentImpl.networkModule(appComponentImpl)),
                    new ResponseAdapterFactory(), new RequestFactory(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(),
                    (CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(),
                    AppComponentImpl.jsonSerializer(appComponentImpl),
                    (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        /**
         * Created by a static factory from the shared Retrofit instance and the app configuration.
         * dishSearchService() and dishSearchSuggestionsService() are built the same way from the
         * same two inputs.
         */
        private ReviewsService reviewsService() {
            return ReviewsServiceFactory.create(AppComponentImpl.retrofit(appComponentImpl), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        private ServicesProvider servicesProvider() {
            return new ServicesProvider(services());
        }

        /**
         * The arguments are, in order: settings coordinator, settings preferences from the
         * application-level provider, basket settings, basket notes helper and settings tracker.
         * basketSettings() alone builds nine further objects, so one view model call creates a
         * sizeable subtree.
         */
        private com.renvalio.settings.ui.SettingsViewModel settingsViewModel() {
            return new com.renvalio.settings.ui.SettingsViewModel(settingsCoordinator(),
                    (com.renvalio.app.prefs.SettingsPreferences) AppComponentImpl.settingsPreferencesProvider(appComponentImpl).get(),
                    basketSettings(), basketNotesHelper(), settingsTracker());
        }

        private EtaViewModel etaViewModel() {
            return new EtaViewModel(etaRepository());
        }

        // Static accessors for this component's private factory methods.
        static CheckoutLogger provideCheckoutLogger(ComponentImpl componentImpl) {
            return componentImpl.checkoutLogger();
        }

        static DisplayFormatter provideDisplayFormatter(ComponentImpl componentImpl) {
            return componentImpl.displayFormatter();
        }

        static com.renvalio.menu.domain.GetProductCustomizations provideProductCustomizations(ComponentImpl componentImpl) {
            return componentImpl.getProductCustomizations();
        }

        /**
         * Each call goes through checkoutTotals(), which uses new. Two callers of this accessor
         * therefore receive separate CheckoutTotals objects, each with its own helper, parser,
         * gate, fees, discounts and tips.
         */
        static CheckoutTotals provideCheckoutTotals(ComponentImpl componentImpl) {
            return componentImpl.checkoutTotals();
        }

        static com.renvalio.activebasketfinder.model.ZalleFenModel provideZalleFenModel(ComponentImpl componentImpl) {
            return componentImpl.zalleFenModel();
        }

        static CarouselAnalytics provideCarouselAnalytics(ComponentImpl componentImpl) {
            return componentImpl.carouselAnalytics();
        }

        static com.renvalio.menu.domain.ServiceTypeRequirementUpdater provideServiceTypeRequirementUpdater(ComponentImpl componentImpl) {
            return componentImpl.serviceTypeRequirementUpdater();
        }

        /**
         * Part of the address lookup chain. addressLookupRepository() calls
         * addressSearchDataSource(), which calls this method, which calls
         * addressAutocompleteService(). One lookup call thus creates three objects with new, plus
         * the service returned by AddressAutocompleteServiceFactory.
         */
        private AddressAutocompleteRepository addressRepository() {
            return new AddressAutocompleteRepository(addressAutocompleteService());
        }

        /**
         * The six arguments are: delivery service, basket preferences, discovery event tracker, a
         * new ImpressionMapper, finder and mapper. discoveryEventTracker() creates a new tracker
         * with its own ImpressionEventMapper each time.
         */
        private ZalleFenRetriever zalleFenRetriever() {
            return new ZalleFenRetriever(deliveryService(), basketPreferences(), discoveryEventTracker(), new ImpressionMapper(), zalleFenFinder(), zalleFenMapper());
        }

        /**
         * Reads its flags from the application-level experiment client. checkoutFeatures() places
         * it fifth in its argument list.
         */
        private CheckoutFeatureFlagsConfig checkoutFeatureFlags() {
            return new CheckoutFeatureFlagsConfig(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private SearchEventTracker searchEventTracker() {
            return new SearchEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get(),
                    (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get());
        }

        /**
         * The JetEventTracker is taken from the application-level provider. The four mappers
         * (impression, click, component event and component type) are created new on each call, so
         * no mapper state carries over between trackers.
         */
        private DiscoveryComponentTracker discoveryTracker() {
            return new DiscoveryComponentTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get(),
                    discoveryPageTracker(), new ImpressionEventMapper(), discoveryContext(), new ClickEventMapper(), new ComponentEventMapper(),
                    new ComponentTypeMapper());
        }

        private OrderHistoryFilter orderHistoryFilter() {
            return new OrderHistoryFilter(orderHistoryFilterConfig());
        }

        /**
         * One of several feature objects built only from the experiment client. Others include the
         * unlimited-free-delivery voucher, the order map banner, the radio label and state, drone
         * delivery, and the checkout schedule, max-days and urgent-max-days features. Each call
         * makes a new wrapper around the same client reference that the accessor returns.
         */
        private NavigationSuiteFeature navigationSuiteFeature() {
            return new NavigationSuiteFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        /**
         * provideValviVanSheetFactory() exposes this method, so each outside request yields a new
         * factory around a new mapper from valviVanSheetMapper().
         */
        private GroupOrderingSheetFactory valviVanSheetFactory() {
            return new GroupOrderingSheetFactory(valviVanSheetMapper());
        }

        /**
         * Combines the experiment client with a LocationPermissionMapper.
         * locationPermissionMapper() seeds that mapper with the current country code.
         */
        private LocationPermissionHelper locationPermissionHelper() {
            return new LocationPermissionHelper(AppComponentImpl.experimentClient(appComponentImpl), locationPermissionMapper());
        }

        private CheckoutTotalsHelper checkoutTotalsHelper() {
            // Eight positional arguments: application context, country code, checkout config,
            // crash logger, delivery address provider, basket mapper, service environment and
            // Kirk. The context comes from ContextFactory applied to the application context
            // module, not from an activity.
            return new CheckoutTotalsHelper(ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)),
                    (CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(),
                    checkoutConfig(), (CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(), deliveryAddressProvider(),
                    checkoutBasketMapper(),
                    (ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponentImpl).get(),
                    (com.renvalio.kirk.Kirk) AppComponentImpl.kirkProvider(appComponentImpl).get());
        }

        private com.privomex.singleactivity.ui.MainScreenLogger mainScreenLogger() {
            return new com.privomex.singleactivity.ui.MainScreenLogger((CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(),
                    AppComponentImpl.featureFlags(appComponentImpl));
        }

        /**
         * Calls recommendationsFeatureBuilder() on each construction, so a builder is never reused
         * across feature instances.
         */
        private MenuItemCustomisationRecommendationsFeature recommendationsFeature() {
            return new MenuItemCustomisationRecommendationsFeature(AppComponentImpl.experimentClient(appComponentImpl),
                    recommendationsFeatureBuilder());
        }

        /**
         * Produces SharedPreferences from the application context through
         * SharedPreferencesFactory. preferencesProvider() also returns SharedPreferences, but
         * through OrderStatusPreferencesFactory and the Application object. Whether both open the
         * same store is decided by those factories, so the two methods should not be swapped
         * without checking them.
         */
        private SharedPreferences sharedPreferences() {
            return SharedPreferencesFactory.create(ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)));
        }

        /**
         * Pages over whatever orderHistoryRepository() returns. Each pager gets the repository
         * produced by that call.
         */
        private OrderHistoryPager orderHistoryPager() {
            return new OrderHistoryPager(orderHistoryRepository());
        }

        private KirkEventHelper kirkEventHelper() {
            return new KirkEventHelper((com.renvalio.kirk.Kirk) AppComponentImpl.kirkProvider(appComponentImpl).get());
        }

        private ChatTracker chatTracker() {
            return new ChatTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get());
        }

        private MarketingTracker marketingTracker() {
            return new MarketingTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get(),
                    (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get());
        }

        private BrandConfigProvider brandConfigProvider() {
            return new BrandConfigProvider((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private UnlimitedFreeDeliveryVoucherFeature unlimitedFreeDeliveryVoucherFeature() {
            return new UnlimitedFreeDeliveryVoucherFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        /**
         * A new FeedbackMapper is made per view model. Kirk comes from the application-level
         * provider.
         */
        private FeedbackFormViewModel feedbackFormViewModel() {
            return new FeedbackFormViewModel(feedbackRepository(), new FeedbackMapper(), feedbackTracker(),
                    (com.renvalio.kirk.Kirk) AppComponentImpl.kirkProvider(appComponentImpl).get());
        }

        static OrderTrackingInteractor provideOrderTrackingInteractor(ComponentImpl componentImpl) {
            return componentImpl.orderTrackingInteractor();
        }

        static ListingRepository provideListingRepository(ComponentImpl componentImpl) {
            return componentImpl.listingRepository();
        }

        static OrderHistoryRefresher provideOrderHistoryRefresher(ComponentImpl componentImpl) {
            return componentImpl.orderHistoryRefresher();
        }

        static CheckoutTotalsCalculator provideCheckoutTotalsCalculator(ComponentImpl componentImpl) {
            return componentImpl.checkoutTotalsCalculator();
        }

        static com.renvalio.menu.domain.GetMenuUseCase provideGetMenuUseCase(ComponentImpl componentImpl) {
            return componentImpl.getMenuUseCase();
        }

        static SettingsRepository provideSettingsRepository(ComponentImpl componentImpl) {
            return componentImpl.settingsRepository();
        }

        static com.renvalio.menu.domain.MenuCategoryUseCase provideMenuCategoryUseCase(ComponentImpl componentImpl) {
            return componentImpl.menuCategoryUseCase();
        }

        /**
         * Three inputs: dispatchers, the autocomplete repository built by addressRepository(), and
         * the session manager from appComponentImpl.
         */
        private AddressSearchDataSource addressSearchDataSource() {
            return new AddressSearchDataSource((CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(),
                    addressRepository(), AppComponentImpl.sessionManager(appComponentImpl));
        }

        /**
         * Combines menuRepository() and menuAnalytics(). These are separate calls, so the mapper
         * receives whatever each returns at construction time.
         */
        private com.renvalio.menu.viewmodel.MenuItemStateMapper menuItemStateMapper() {
            return new com.renvalio.menu.viewmodel.MenuItemStateMapper(menuRepository(), menuAnalytics());
        }

        /**
         * Wraps the application-level EventLogger together with the checkout tracking data and
         * analytics mapper.
         */
        private CheckoutEventTracker checkoutEventTracker() {
            return new CheckoutEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get(),
                    checkoutTrackingData(), checkoutAnalyticsMapper());
        }

        /**
         * Seeded only with the current country code. basketSettings() takes this alongside
         * basketDeliverySettings(), which is built the same way.
         */
        private BasketCountrySettings basketCountrySettings() {
            return new BasketCountrySettings((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private DishImageAspectRatioConfiguration dishImageConfiguration() {
            return new DishImageAspectRatioConfiguration((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Built by OrderStatusTrackerFactory from the app component config and a newly assembled
         * ReviewsApiDependencies. Each tracker therefore gets its own adapter and request
         * factories.
         */
        private OrderStatusTracker orderStatusTracker() {
            return OrderStatusTrackerFactory.create((AppComponentConfig) AppComponentImpl.appComponentConfigProvider(appComponentImpl).get(),
                    reviewsApiDependencies());
        }

        /**
         * Recent searches are read through RecentSearchModule from localDatabase().
         * addressHandler() and orderStatusProvider() call the same localDatabase() method.
         */
        private ValueSource<RecentSearch> recentSearchSupplier() {
            return RecentSearchModule.provideRecentSearches(localDatabase());
        }

        private ZalleFenViewModel zalleFenViewModel() {
            // The argument order is use case, helper, crash logger, country config, dispatchers. A
            // new ZalleFenHelper, and so a new active basket service and repository, is built
            // for every view model.
            return new ZalleFenViewModel(zalleFenUseCase(), zalleFenHelper(),
                    (CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(), zalleFenTalleVik(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get());
        }

        private LocationPermissionMapper locationPermissionMapper() {
            return new LocationPermissionMapper((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private CheckoutBasketMapper checkoutBasketMapper() {
            // Takes the country code and the service environment. checkoutTotalsHelper() creates a
            // new mapper through this method every time it runs.
            return new CheckoutBasketMapper((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(),
                    (ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponentImpl).get());
        }

        private com.renvalio.menu.model.mapper.CrossSellMapper crossSellMapper() {
            return new com.renvalio.menu.model.mapper.CrossSellMapper(quantityRestrictionState());
        }

        private MenuItemNoticesFeature.Builder menuItemNoticesFeatureBuilder() {
            return new MenuItemNoticesFeature.Builder((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * Uses the Application from the application context module, not the Context that
         * sharedPreferences() uses.
         */
        private SharedPreferences preferencesProvider() {
            return OrderStatusPreferencesFactory.create(ApplicationFactory.provideApplication(AppComponentImpl.applicationContextModule(appComponentImpl)));
        }

        private OrderMapBannerFeature orderMapBannerFeature() {
            return new OrderMapBannerFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private CheckoutErrorHandler checkoutErrorHandler() {
            // Three inputs: the checkout data store from appComponentImpl, an error message
            // factory and an error store.
            return new CheckoutErrorHandler(AppComponentImpl.checkoutDataStore(appComponentImpl), errorMessageFactory(), checkoutErrorStore());
        }

        private MarketingPreferencesRepository marketingPreferencesRepository() {
            // Three inputs: the marketing preferences API, the shared settings preferences and the
            // JSON serializer.
            return new MarketingPreferencesRepository(marketingPreferencesApi(),
                    (com.renvalio.app.prefs.SettingsPreferences) AppComponentImpl.settingsPreferencesProvider(appComponentImpl).get(),
                    AppComponentImpl.jsonSerializer(appComponentImpl));
        }

        private RadioLabel radioLabel() {
            return new RadioLabel(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private SocialSignInDelegates socialSignInDelegates() {
            // The social sign-in factory takes the Facebook wrapper and socialAuthHelper() in
            // addition to what socialDelegatesProvider() uses. Its argument order also differs,
            // for example dispatchers before the navigator here. A new GoogleIdTokenParser is
            // created each time.
            return SignInDelegatesFactory.create(ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)),
                    socialAuthHelper(), (FacebookWrapper) AppComponentImpl.facebookWrapperProvider(appComponentImpl).get(),
                    AppComponentImpl.socialDependency(appComponentImpl),
                    (AppComponentConfig) AppComponentImpl.appComponentConfigProvider(appComponentImpl).get(),
                    AppComponentImpl.socialKeys(appComponentImpl), socialLoginTracker(), socialLoginCoordinator(), socialLoginNavigator(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(),
                    new GoogleIdTokenParser());
        }

        private com.renvalio.activebasketfinder.model.ZalleFenPresenter zalleFenPresenter() {
            // The cache comes from the activity-retained component. ZalleFenPresenter,
            // ZalleFenModelB and ZalleFenModelC all read it through the same provider, so
            // they share one cache exactly when that provider returns one instance.
            return new com.renvalio.activebasketfinder.model.ZalleFenPresenter(
                    (com.renvalio.activebasketfinder.model.ZalleFenCache) ActivityRetainedComponentImpl.zalleFenCacheProvider(moduleHolder).get(),
                    zalleFenTracker());
        }

        private AppPrefsHelper appPrefsHelper() {
            // Both inputs, app preferences and dispatchers, come from application-level providers.
            return new AppPrefsHelper((com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponentImpl).get(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get());
        }

        static CheckoutPaymentCalculator provideCheckoutPaymentCalculator(ComponentImpl componentImpl) {
            return componentImpl.checkoutPaymentCalculator();
        }

        static DisplaySearchItemsMediatorSelector provideDisplaySearchItemsMediatorSelector(ComponentImpl componentImpl) {
            return componentImpl.displaySearchItemsMediatorSelector();
        }

        static GroupOrderingRepository provideValviVanRepository(ComponentImpl componentImpl) {
            return componentImpl.valviVanRepository();
        }

        static CheckoutDeliveryGate provideCheckoutDeliveryGate(ComponentImpl componentImpl) {
            return componentImpl.checkoutDeliveryGate();
        }

        static OrderDetailsBodySuccessUiModelFactory provideOrderDetailsBodyFactory(ComponentImpl componentImpl) {
            return componentImpl.orderDetailsBodySuccessUiModelFactory();
        }

        static com.renvalio.countryswitcher.confirm.CountrySwitchConfirmDialog provideCountrySwitchConfirm(ComponentImpl componentImpl) {
            return componentImpl.countrySwitchConfirmDialog();
        }

        static ReviewsStateHolder provideReviewsStateHolder(ComponentImpl componentImpl) {
            return componentImpl.reviewsStateHolder();
        }

        private AddressAutocompleteService addressAutocompleteService() {
            // Built by the static factory from addressAutocompleteRetrofit(), not from the shared
            // retrofit() used by the reviews and dish search services.
            return AddressAutocompleteServiceFactory.create(addressAutocompleteRetrofit());
        }

        private KirkHelper kirkHelper() {
            return new KirkHelper((com.renvalio.kirk.Kirk) AppComponentImpl.kirkProvider(appComponentImpl).get());
        }

        private CheckoutFeatures checkoutFeatures() {
            // Thirty positional arguments. The sixteenth is the experiment provider from
            // appComponentImpl and the rest are feature objects built by sibling methods.
            // addressHandler() calls this method, so every AddressHandler gets a complete new set
            // of feature objects.
            return new CheckoutFeatures(paymentMethodsFeature(), talleVik(), tippingFeature(), allergensFeature(), checkoutFeatureFlags(),
                    driverNotesFeature(), deliveryInstructionsFeature(), deliveryTimeFeature(), collectionFeature(), addressValidationFeature(),
                    orderNotesFeature(), splitPaymentFeature(), voucherFeature(), giftCardFeature(), contactlessDeliveryFeature(),
                    AppComponentImpl.experimentProvider(appComponentImpl), asapDeliveryFeature(), scheduledOrderFeature(),
                    checkoutDeliveryMaxDaysFeature(), checkoutDeliveryUrgentMaxDaysFeature(), ageVerificationFeature(), serviceFeeFeature(),
                    smallOrderFeeFeature(), bagFeeFeature(), cutleryFeature(), marketingConsentFeature(), substitutionsFeature(),
                    donationFeature(), deliveryFeeFeature(), promotionsFeature());
        }

        private RecommendationsHelper recommendationsHelper() {
            return new RecommendationsHelper(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private DishSearchService dishSearchService() {
            return DishSearchServiceFactory.create(AppComponentImpl.retrofit(appComponentImpl), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        private com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature droneDeliveryCheckoutFeature() {
            return new com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private FreeDeliveryHelper freeDeliveryHelper() {
            // Five inputs: dispatchers, free delivery repository, session manager, country code
            // and basket provider.
            return new FreeDeliveryHelper((CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(),
                    freeDeliveryRepository(), AppComponentImpl.sessionManager(appComponentImpl),
                    (CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(), basketProvider());
        }

        private OrderHistoryUseCase orderHistoryUseCase() {
            // This is the only method here that reads one of the instance provider fields
            // directly. It depends on routeRepositoryProvider having been assigned.
            return new OrderHistoryUseCase(routeRepositoryProvider.get());
        }

        /**
         * Builds a new CountryCodeLocale through countryCodeLocale() on each call.
         */
        private CountryCodeFormatter countryCodeFormatter() {
            return new CountryCodeFormatter(countryCodeLocale());
        }

        private CheckoutTotals checkoutTotals() {
            // The six inputs are the helper, deep link parser, delivery gate, service fees,
            // discounts and tips. The helper alone pulls in the checkout config, basket mapper and
            // delivery address provider.
            return new CheckoutTotals(checkoutTotalsHelper(), checkoutDeepLinkParser(), checkoutDeliveryGate(), checkoutServiceFees(),
                    checkoutDiscounts(), checkoutTips());
        }

        private CategoryItemOfferExecutor categoryItemOfferExecutor() {
            // Each executor gets its own new OfferTypeExecutor. The item-selector item executor
            // does the same, and the variation executor also adds a new DiscountedItemNamer.
            return new CategoryItemOfferExecutor(new OfferTypeExecutor());
        }

        private MenuItemNoticesFeature menuItemNoticesFeature() {
            // Pairs the experiment client with a fresh builder from
            // menuItemNoticesFeatureBuilder().
            return new MenuItemNoticesFeature(AppComponentImpl.experimentClient(appComponentImpl), menuItemNoticesFeatureBuilder());
        }

        private PaymentPollingUrls paymentPollingUrls() {
            // Seeded with the current country code only, so any per-country choice of polling URL
            // happens inside PaymentPollingUrls.
            return new PaymentPollingUrls((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private OrderMapBannerRepository orderMapBannerRepo() {
            // Also wraps the experiment client, like orderMapBannerFeature().
            // reviewButtonVisibilityUseCase() builds a new repository through this method each
            // time.
            return new OrderMapBannerRepository(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private TalleVik talleVik() {
            // Seeded with the country code. checkoutFeatures() passes it second. talleVikRemote()
            // builds TalleVikRemoteSource from the same country code.
            return new TalleVik((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private QrCodeUiModelFactory qrCodeUiModelFactory() {
            return new QrCodeUiModelFactory(qrCodeRepository());
        }

        private com.privomex.rewards.content.ContentAggregator rewardsContent() {
            return new com.privomex.rewards.content.ContentAggregator(rewardsContentSources());
        }

        private SocialDelegatesProvider socialDelegatesProvider() {
            // Uses the application context, app component config, login coordinator, social
            // dependency, social keys, login tracker, dispatchers, login navigator and a new token
            // parser, in that order.
            return SocialDelegatesFactory.create(ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)),
                    (AppComponentConfig) AppComponentImpl.appComponentConfigProvider(appComponentImpl).get(), socialLoginCoordinator(),
                    AppComponentImpl.socialDependency(appComponentImpl), AppComponentImpl.socialKeys(appComponentImpl), socialLoginTracker(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), socialLoginNavigator(),
                    new GoogleIdTokenParser());
        }

        private com.renvalio.menu.domain.UpdateBasketNotesUseCase publishBasketNotesUseCase() {
            // Three inputs: basket changes mapper, basket updater and basket notes mapper.
            return new com.renvalio.menu.domain.UpdateBasketNotesUseCase(basketChangesMapper(), basketUpdater(), basketNotesMapper());
        }

        private EtaResolver etaResolver() {
            // Combines etaDataSource() with the country code.
            return new EtaResolver(etaDataSource(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        static CheckoutRepository provideCheckoutRepository(ComponentImpl componentImpl) {
            return componentImpl.checkoutRepository();
        }

        static PaymentPollingHandler providePaymentPollingHandler(ComponentImpl componentImpl) {
            return componentImpl.paymentPollingHandler();
        }

        static com.renvalio.menu.domain.GetRestaurantInfoUseCase provideGetRestaurantInfoUseCase(ComponentImpl componentImpl) {
            return componentImpl.getRestaurantInfoUseCase();
        }

        static MenuItemRepository provideMenuItemRepository(ComponentImpl componentImpl) {
            return componentImpl.menuItemRepository();
        }

        static BrandMarketingFeature provideBrandMarketingFeature(ComponentImpl componentImpl) {
            return componentImpl.brandMarketingFeature();
        }

        static RestaurantSearchService provideRestaurantSearchService(ComponentImpl componentImpl) {
            return componentImpl.restaurantSearchService();
        }

        static Clock provideClock(ComponentImpl componentImpl) {
            return componentImpl.clock();
        }

        private TelleNiaTracker telleNiaTracker() {
            return new TelleNiaTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get());
        }

        private MenuItemBasketFeature.Builder menuItemBasketFeatureBuilder() {
            return new MenuItemBasketFeature.Builder((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private com.renvalio.experiment.fullstack.CheckoutDeliveryMaxDaysFeature checkoutDeliveryMaxDaysFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutDeliveryMaxDaysFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private BasketDeliverySettings basketDeliverySettings() {
            return new BasketDeliverySettings((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private DishSearchSuggestionsService dishSearchSuggestionsService() {
            return DishSearchSuggestionsServiceFactory.create(AppComponentImpl.retrofit(appComponentImpl), (AppConfiguration) AppComponentImpl.appConfigurationProvider(appComponentImpl).get());
        }

        private com.renvalio.experiment.fullstack.CheckoutScheduleFeature checkoutScheduleFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutScheduleFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private com.renvalio.menu.domain.BasketAddressUseCase basketAddressUseCase() {
            // The ThemeProvider result is cast like the other provider results. The menu basket
            // repository, header mapper and menu experiment come from sibling methods.
            return new com.renvalio.menu.domain.BasketAddressUseCase(menuBasketRepository(), menuHeaderMapper(),
                    (ThemeProvider) AppComponentImpl.themeProvider(appComponentImpl).get(), menuExperiment());
        }

        private ReviewRatingFactory reviewRatingFactory() {
            return new ReviewRatingFactory(reviewRatingSource());
        }

        private SettingsEventTracker settingsEventTracker() {
            return new SettingsEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get(),
                    (com.renvalio.kirk.Kirk) AppComponentImpl.kirkProvider(appComponentImpl).get());
        }

        private LivechatConsumerApi livechatConsumerApi() {
            // Shares the application-level OkHttpClient and service environment. The livechat
            // config comes from the activity-retained component, so it can differ per retained
            // scope while the client stays application-wide.
            return LivechatApiFactory.create((OkHttpClient) AppComponentImpl.okHttpClientProvider(appComponentImpl).get(),
                    (ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponentImpl).get(), livechatAuthenticator(),
                    ActivityRetainedComponentImpl.livechatConfig(moduleHolder));
        }

        private ItemSelectorItemOfferExecutor itemSelectorItemOfferExecutor() {
            return new ItemSelectorItemOfferExecutor(new OfferTypeExecutor());
        }

        private MenuItemPromoFeature.Builder menuItemPromoFeatureBuilder() {
            return new MenuItemPromoFeature.Builder((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        /**
         * zalleFenTracker() is called separately for the presenter and for models B and C, so
         * whether they share a tracker depends on what that method returns.
         */
        private com.renvalio.activebasketfinder.model.ZalleFenModelB zalleFenModelB() {
            return new com.renvalio.activebasketfinder.model.ZalleFenModelB(
                    (com.renvalio.activebasketfinder.model.ZalleFenCache) ActivityRetainedComponentImpl.zalleFenCacheProvider(moduleHolder).get(),
                    zalleFenTracker());
        }

        private ReviewButtonVisibilityUseCase reviewButtonVisibilityUseCase() {
            // Decides visibility from the order map banner repository, which reads the experiment
            // client.
            return new ReviewButtonVisibilityUseCase(orderMapBannerRepo());
        }

        private PaymentDataStore paymentDataStore() {
            // Built on the application-level AppPreferences.
            return new PaymentDataStore((com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponentImpl).get());
        }

        private LocaleFormatter localeFormatter() {
            // Reads formatting settings from the application-level SettingsStore.
            return new LocaleFormatter((SettingsStore) AppComponentImpl.settingsStoreProvider(appComponentImpl).get());
        }

        private RadioState radioState() {
            return new RadioState(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private com.renvalio.authorization.ui.social.SocialAuthHelper socialAuthHelper() {
            // EventLogger comes from the application-level provider. socialLoginPresenter() builds
            // a new presenter seeded with the country code for each helper.
            return new com.renvalio.authorization.ui.social.SocialAuthHelper((EventLogger) AppComponentImpl.eventLoggerProvider(appComponentImpl).get(),
                    socialLoginPresenter(), socialAuthRepository());
        }

        private com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase updateSubstitutionPreferenceUseCase() {
            // Pairs basketRepository() with a new SubstitutionPreferenceMapper.
            return new com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase(basketRepository(), new SubstitutionPreferenceMapper());
        }

        private TalleVikRemoteSource talleVikRemote() {
            return new TalleVikRemoteSource((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        static PayPalDependencies providePayPalDependencies(ComponentImpl componentImpl) {
            return componentImpl.payPalDependencies();
        }

        static CustomiseNotifier provideCustomiseNotifier(ComponentImpl componentImpl) {
            return componentImpl.customiseNotifier();
        }

        static GroupOrderingSheetFactory provideValviVanSheetFactory(ComponentImpl componentImpl) {
            return componentImpl.valviVanSheetFactory();
        }

        static MenuLoader provideMenuLoader(ComponentImpl componentImpl) {
            return componentImpl.menuLoader();
        }

        static OrderErrorUiModelFactory provideOrderErrorUiModelFactory(ComponentImpl componentImpl) {
            return componentImpl.orderErrorUiModelFactory();
        }

        static ReviewEventTracker provideReviewEventTracker(ComponentImpl componentImpl) {
            return componentImpl.reviewEventTracker();
        }

        static UserPreferences provideUserPreferences(ComponentImpl componentImpl) {
            return componentImpl.userPreferences();
        }

        private AddressHandler addressHandler() {
            // Takes the full checkoutFeatures() set plus the logger provider, the checkout logger,
            // localDatabase(), the address formatter and the realtime updates.
            return new AddressHandler(checkoutFeatures(), AppComponentImpl.loggerProvider(appComponentImpl), checkoutLogger(), localDatabase(),
                    addressFormatter(), realtimeUpdates());
        }

        private MenuItemBasketFeature menuItemBasketFeature() {
            return new MenuItemBasketFeature(AppComponentImpl.experimentClient(appComponentImpl), menuItemBasketFeatureBuilder());
        }

        private com.renvalio.experiment.fullstack.CheckoutDeliveryUrgentMaxDaysFeature checkoutDeliveryUrgentMaxDaysFeature() {
            return new com.renvalio.experiment.fullstack.CheckoutDeliveryUrgentMaxDaysFeature(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private ZalleFenHelper zalleFenHelper() {
            // Five positional arguments: service, country code, settings preferences, dispatchers
            // and repository. The existing note at zalleFenViewModel() depends on this method
            // building its service and repository anew.
            return new ZalleFenHelper(zalleFenService(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get(),
                    (com.renvalio.app.prefs.SettingsPreferences) AppComponentImpl.settingsPreferencesProvider(appComponentImpl).get(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get(), zalleFenRepository());
        }

        private com.renvalio.activebasketfinder.model.ZalleFenModelC zalleFenModelC() {
            return new com.renvalio.activebasketfinder.model.ZalleFenModelC(
                    (com.renvalio.activebasketfinder.model.ZalleFenCache) ActivityRetainedComponentImpl.zalleFenCacheProvider(moduleHolder).get(),
                    zalleFenTracker());
        }

        private BasketSettings basketSettings() {
            // Nine inputs. The service environment and the SettingsStore come from
            // application-level providers, while basketCountrySettings() and
            // basketDeliverySettings() are each seeded with the current country code.
            return new BasketSettings((ServiceEnvironment) AppComponentImpl.serviceEnvironmentProvider(appComponentImpl).get(),
                    (SettingsStore) AppComponentImpl.settingsStoreProvider(appComponentImpl).get(), settingsSections(), settingsFormatter(),
                    legacySettings(), basketCountrySettings(), basketDeliverySettings(), notificationSettings(), settingsItemFactory());
        }

        private AddressLookupRepository addressLookupRepository() {
            // Top of the address lookup chain. It passes a new AddressSearchDataSource and the
            // country code.
            return new AddressLookupRepository(addressSearchDataSource(), (CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private OrderStatusProvider orderStatusProvider() {
            // Reads order status through localDatabase().
            return new OrderStatusProvider(localDatabase());
        }

        private CheckoutDeepLinkParser checkoutDeepLinkParser() {
            // The parser takes only the experiment client. checkoutTotals() places it second in
            // its constructor.
            return new CheckoutDeepLinkParser(AppComponentImpl.experimentClient(appComponentImpl));
        }

        private CheckoutTotalsCalculator checkoutTotalsCalculator() {
            return new CheckoutTotalsCalculator((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }

        private ItemSelectorVariationOfferExecutor itemSelectorVariationOfferExecutor() {
            return new ItemSelectorVariationOfferExecutor(new DiscountedItemNamer(), new OfferTypeExecutor());
        }

        private MenuItemPromoFeature menuItemPromoFeature() {
            return new MenuItemPromoFeature(AppComponentImpl.experimentClient(appComponentImpl), menuItemPromoFeatureBuilder());
        }

        private NavigationTracker navigationTracker() {
            return new NavigationTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get());
        }

        private OrderHistoryLoader orderHistoryLoader() {
            // Each loader gets a new OrderHistoryNavigator wrapping the app's IntentRouter.
            return new OrderHistoryLoader(orderHistoryNavigator());
        }

        private DecodedShoppingFilter decodedShoppingFilter() {
            // Combines the shopping filter source with the delivery order helper.
            return new DecodedShoppingFilter(shoppingFilterSource(), deliveryOrderHelper());
        }

        private DiscoveryEventTracker discoveryEventTracker() {
            // Each tracker gets a new ImpressionEventMapper. zalleFenRetriever() uses this method,
            // so retrievers do not share a tracker object built here.
            return new DiscoveryEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponentImpl).get(),
                    new ImpressionEventMapper());
        }

        private FavouritesRepository favouritesRepository() {
            // A new FavouriteMapper is made per repository, alongside the shared crash logger and
            // dispatchers.
            return new FavouritesRepository(favouritesApi(), new FavouriteMapper(),
                    (CrashLogger) AppComponentImpl.crashLoggerProvider(appComponentImpl).get(),
                    (CoroutineDispatchers) AppComponentImpl.coroutineDispatchersProvider(appComponentImpl).get());
        }

        private com.renvalio.authorization.ui.social.SocialLoginPresenter socialLoginPresenter() {
            // Seeded only with the current country code.
            return new com.renvalio.authorization.ui.social.SocialLoginPresenter((CountryCode) AppComponentImpl.countryCodeProvider(appComponentImpl).get());
        }
    }
}
