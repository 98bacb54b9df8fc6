/*
 * Wires one component scope's object graph by hand. Each private create method builds a single
 * dependency, mostly with new. It gets its collaborators by calling sibling create methods, and it
 * reads shared objects from the application-wide AppComponentImpl or from the retained
 * RetainedComponentImpl kept in moduleHolder. Nothing is cached between calls, so asking for a
 * top-level object such as a view model rebuilds most of its helper tree, while provider-backed
 * values come from whatever those providers return. The static access methods take a ComponentImpl
 * and run its private factories or hand out its fields.
 */
package app.di3;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.checkout.api.service.PaymentService;
import com.renvalio.experiment.fullstack.GeoLocation;
import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature;
import com.renvalio.experiment.fullstack.RadioLabel;
import com.renvalio.menu.model.mapper.DiscountCalculator;
import com.renvalio.menu.model.mapper.OfferDiscountMapper;
import java.util.Map;
import payment.PaymentResultRepository;

/**
 * Final outer holder for the nested component; since ComponentImpl is private, its factories and
 * accessors are reachable only from code inside AppComponent.
 */
public final class AppComponent {

    /**
     * Component for one scope, built on ComponentBase. Every factory here that uses new returns a
     * fresh object on each call. Two dependents asking for the same type therefore get separate
     * copies, unless the value comes from an AppComponentImpl or RetainedComponentImpl provider.
     */
    private static final class ComponentImpl extends ComponentBase {

        /**
         * Builds the menu domain service from five collaborators, each created afresh.
         * createBasketRepository itself also calls createBasketSummaryProvider, so the service and
         * its repository get separate summary providers whenever that factory returns a new one
         * per call. A new BasketTotalsCalculator is created directly here.
         */
        private com.renvalio.menu.domain.MenuDomainService createMenuDomainService2() {
            return new com.renvalio.menu.domain.MenuDomainService(
                    createBasketRepository(),
                    createMenuRequestBuilder(),
                    createMenuFetcher(),
                    createBasketSummaryProvider(),
                    new basketmapper.BasketTotalsCalculator()
            );
        }

        // Static accessors that let the component's providers reach its private members.
        static factory.InstanceProvider accessConsentProvider(ComponentImpl component) {
            // Returns the field itself rather than a value from it, so callers resolve it later
            // and receive null if the field has not been assigned yet; the raw type drops the
            // generic check.
            return component.consentProvider;
        }

        /**
         * Runs the private factory on every call; nothing is stored here, so repeated calls share
         * an instance only if createZalleFenFinder does so itself.
         */
        static com.renvalio.activebasketfinder.model.ZalleFenFinder accessZalleFenFinder(ComponentImpl c) {
            return c.createZalleFenFinder();
        }

        static app.tracking.api.BrandRepository accessBrandRepository(ComponentImpl c) {
            return c.createBrandRepository();
        }

        /**
         * Like the other repository accessors, this builds through the private factory each time
         * it is called.
         */
        static account.AccountRepository accessAccountRepository(ComponentImpl c) {
            return c.createAccountRepository();
        }

        static marketingprefs.MarketingPreferencesRepository accessMarketingPreferencesRepository(ComponentImpl c) {
            return c.createMarketingPreferencesRepository();
        }

        static orderquery.OrderQueryRepository accessOrderQueryRepository(ComponentImpl c) {
            return c.createOrderQueryRepository();
        }

        static payment.PaymentMethodsRepository accessPaymentMethodsRepository(ComponentImpl c) {
            return c.createPaymentMethodsRepository();
        }

        static drawer.DrawerMenuBuilder accessDrawerMenuBuilder(ComponentImpl c) {
            return c.createDrawerMenuBuilder();
        }

        /**
         * Final reference to this same component instance, fixed at construction.
         */
        private final ComponentImpl self = this;

        /**
         * Application-wide parent passed to every AppComponentImpl static accessor below; being
         * final, it cannot change after construction, so all factories read the same parent.
         */
        private final AppComponentImpl appComponent;
        /**
         * Retained parent; the menu cache, the ZalleFen store and the retained scope are read from
         * it by createMenuSyncService, createZalleFenObserver and createIdentityChecker.
         */
        private final RetainedComponentImpl moduleHolder;
        private final basketmodule.BasketModule basketModule;
        private final legacyanalytics.AnalyticsHelper analyticsHelper;
        /**
         * Handed out unchanged by accessLifecycleOwner; no factory in this class reads it.
         */
        private final androidx.lifecycle.b0_2 lifecycleOwner;
        /**
         * Unlike the final fields above, these provider fields can be reassigned. Readers see
         * whatever value a field holds at the moment they run, and null if it was never set.
         */
        private factory.InstanceProvider<tellenia.TelleNiaViewModel> telleNiaProvider;
        private factory.InstanceProvider<drawer.DrawerViewModel> drawerViewModelProvider;
        private factory.InstanceProvider<help.HelpViewModel> helpViewModelProvider;
        private factory.InstanceProvider<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineVersionProvider;
        private factory.InstanceProvider<com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.Factory> countrySwitcherProvider;
        private factory.InstanceProvider<orderstatus.OrderStatusViewModel> orderStatusViewModelProvider;
        /**
         * Exposed as a raw provider through accessBrandViewModelProvider; nothing in this class
         * calls get on it.
         */
        private factory.InstanceProvider<brand.BrandViewModel> brandViewModelProvider;
        private factory.InstanceProvider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsProvider;
        private factory.InstanceProvider<com.renvalio.reorder.ReorderViewModel.Factory> reorderProvider;
        private factory.InstanceProvider<com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel> orderHistoryProvider2;
        private factory.InstanceProvider<membership.MembershipViewModel.Factory> membershipFactoryProvider;
        private factory.InstanceProvider<pickup.PickupViewModel> pickupViewModelProvider;
        private factory.InstanceProvider<com.renvalio.orders.ui.main.OrdersViewModel> orderMainProvider;
        private factory.InstanceProvider<com.renvalio.feedback.ui.FeedbackViewModel> feedbackProvider;
        private factory.InstanceProvider<checkout.CheckoutViewModel> checkoutViewModelProvider;
        private factory.InstanceProvider<contact.ContactViewModel> contactViewModelProvider;
        private factory.InstanceProvider<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel> paymentProvidersProvider;
        private factory.InstanceProvider<home.HomeViewModel> homeViewModelProvider;
        /**
         * These four handler providers are passed as providers, not values, into
         * DeepLinkHandlersModule.provideHandlers, so createDeepLinkHandlers does not build any
         * handler itself.
         */
        private factory.InstanceProvider<deeplink.OrderDeepLinkHandler> orderDeepLinkHandlerProvider;
        private factory.InstanceProvider<deeplink.MenuDeepLinkHandler> menuDeepLinkHandlerProvider;
        private factory.InstanceProvider<deeplink.OfferDeepLinkHandler> offerDeepLinkHandlerProvider;
        private factory.InstanceProvider<voucher.VoucherViewModel> voucherViewModelProvider;
        private factory.InstanceProvider<deeplink.SettingsDeepLinkHandler> settingsDeepLinkHandlerProvider;
        private factory.InstanceProvider<com.renvalio.menu.ui.pdpenergylabel.EnergyLabelViewModel> pdpEnergyLabelProvider;
        /**
         * The only provider field whose get is called inside this class: createMenuScreenViewModel
         * resolves it at build time, so it must be assigned before that runs or a
         * NullPointerException follows.
         */
        private factory.InstanceProvider<menuscreen.MenuConsentState> consentProvider;
        private factory.InstanceProvider<hub.HubViewModel> hubViewModelProvider;
        private factory.InstanceProvider<favourites.FavouritesViewModel> favouritesViewModelProvider;
        private factory.InstanceProvider<com.renvalio.authorization.ui.social.vm.SocialLoginViewModel> socialAuthProvider;

        /**
         * The config store provider is resolved on every call and then cast. If the provider
         * yields another type, the cast throws ClassCastException here rather than inside the
         * feature. The same pattern repeats in every factory that reads the config store.
         */
        private search.SearchRankingFeature createSearchRankingFeature() {
            return new search.SearchRankingFeature(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * One call resolves the config store once, inside createFullstackExperimentConfig, and
         * pairs that config with the shared experiment client.
         */
        private com.renvalio.experiment.fullstack.FullstackExperiment createFullstackExperiment() {
            return new com.renvalio.experiment.fullstack.FullstackExperiment(
                    AppComponentImpl.experimentClient(appComponent),
                    createFullstackExperimentConfig()
            );
        }

        /**
         * createMenuScreenViewModel calls this for its own copy, so each menu screen view model
         * gets a separate banner feature and config object.
         */
        private offers.OfferBannerFeature createOfferBannerFeature() {
            return new offers.OfferBannerFeature(AppComponentImpl.experimentClient(appComponent), createOfferBannerConfig());
        }

        private rewardsfeature.RewardsFeatureFlag createRewardsFeatureFlag() {
            return new rewardsfeature.RewardsFeatureFlag(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Sixteen collaborators are passed by position: seven created inline with new, eight from
         * sibling factories and one string resolver from the app provider. Several are mappers, so
         * arguments are matched only by position and type; two of the same type swapped would
         * still compile and silently misroute data.
         */
        private com.renvalio.menu.model.mapper.MenuMapper createMenuMapper() {
            return new com.renvalio.menu.model.mapper.MenuMapper(
                    new menuformat.PriceFormatter(),
                    createItemDescriptionMapper(),
                    new com.renvalio.menu.model.mapper.ItemNameMapper(),
                    new com.renvalio.menu.model.mapper.ModifierMapper(),
                    new DiscountCalculator(),
                    new OfferDiscountMapper(),
                    createAllergenMapper(),
                    createPriceMapper(),
                    new com.renvalio.menu.model.mapper.VariationMapper(),
                    createImageUrlMapper(),
                    new com.renvalio.menu.model.mapper.CategoryMapper(),
                    createDealMapper(),
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    createNutritionMapper(),
                    createMenuLabelMapper(),
                    createBasketQuantityMapper()
            );
        }

        /**
         * The address, location, language and notification preferences all take their store from
         * keyValueStoreProvider, so they share one store object only if that provider returns the
         * same one each time.
         */
        private userprefs.AddressPreference createAddressPreference() {
            return new userprefs.AddressPreference(
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        /**
         * The listing rules source is built fresh for this feature, while the config store comes
         * from the shared provider.
         */
        private listingrules.ListingRulesFeature createListingRulesFeature() {
            return new listingrules.ListingRulesFeature(createListingRulesSource(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Each call wraps a fresh result of createUserProfileProvider; accessProfileScreenModel
         * reaches the model through this factory.
         */
        private profilescreen.ProfileScreenModel createProfileScreenModel() {
            return new profilescreen.ProfileScreenModel(createUserProfileProvider());
        }

        /**
         * Needs only the experiment client, like the tip, offer list and delivery fee experiment
         * factories.
         */
        private checkoutfeatures.CheckoutTimeFeature createCheckoutTimeFeature() {
            return new checkoutfeatures.CheckoutTimeFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private menuflags.MenuSearchFlag createMenuSearchFlag() {
            return new menuflags.MenuSearchFlag(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Built entirely from new objects with no provider input, so two calls produce fully
         * independent formatters.
         */
        private deliverytime.DeliveryTimeFormatter createDeliveryTimeFormatter() {
            return new deliverytime.DeliveryTimeFormatter(
                    new deliverytime.TimeOfDayFormatter(),
                    new deliverytime.DayFormatter()
            );
        }

        /**
         * Combines the app-level Kirk client with the retained menu cache. createMenuItemLoader
         * and createMenuViewModelHelper each call this, so they get separate sync services that
         * read the cache through the same retained provider.
         */
        private menusync.MenuSyncService createMenuSyncService() {
            return new menusync.MenuSyncService(
                    (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(),
                    (menucache.MenuCache) RetainedComponentImpl.menuCacheProvider(moduleHolder).get()
            );
        }

        private sortoptions.SortOptionsFeature createSortOptionsFeature() {
            return new sortoptions.SortOptionsFeature(createSortOptionsSource(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        private userprefs.LocationPreference createLocationPreference() {
            return new userprefs.LocationPreference(
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        /**
         * Reads both the string resolver and the config store, one provider call each, every time
         * a mapper is built.
         */
        private restaurantinfo.RestaurantInfoMapper createRestaurantInfoMapper() {
            return new restaurantinfo.RestaurantInfoMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Given the application-wide scope, not the retained scope that createIdentityChecker
         * receives from moduleHolder.
         */
        private ordertracking.TrackingPoller createTrackingPoller() {
            return new ordertracking.TrackingPoller(AppComponentImpl.applicationScope(appComponent));
        }

        /**
         * Pairs a freshly built cancel order mapper with the orders API taken straight from the
         * app component, not through a provider.
         */
        private ordercancel.CancelOrderService createCancelOrderService() {
            return new ordercancel.CancelOrderService(createCancelOrderMapper(), AppComponentImpl.ordersApi(appComponent));
        }

        /**
         * Uses the same Kirk client provider as createMenuSyncService and createContentRepository.
         */
        private sharing.ShareLinkBuilder createShareLinkBuilder() {
            return new sharing.ShareLinkBuilder(
                    (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get());
        }

        /**
         * The menu service is read through a direct accessor rather than a provider, so no cast is
         * involved; the response parser is built fresh.
         */
        private menuapi.MenuFetcher createMenuFetcher() {
            return new menuapi.MenuFetcher(AppComponentImpl.menuService(appComponent), createMenuResponseParser());
        }

        /**
         * Hands out the provider field itself, so callers decide when to call get and see null if
         * it is unassigned.
         */
        static factory.InstanceProvider accessBrandViewModelProvider(ComponentImpl c) {
            return c.brandViewModelProvider;
        }

        /**
         * The accessors in this block each run their factory anew per call, so callers holding two
         * results hold two objects whenever the factory uses new.
         */
        static com.renvalio.menu.domain.MenuAvailabilityChecker accessMenuAvailabilityChecker(ComponentImpl c) {
            return c.createMenuAvailabilityChecker();
        }

        static com.renvalio.experiment.fullstack.CheckoutExperiment accessCheckoutExperiment(ComponentImpl c) {
            return c.createCheckoutExperiment();
        }

        static profile.UserProfileProvider accessUserProfileProvider(ComponentImpl c) {
            return c.createUserProfileProvider();
        }

        static basketmessages.BasketMessageProvider accessBasketMessageProvider(ComponentImpl c) {
            // Builds a new basket message provider on each call through its factory.
            return c.createBasketMessageProvider();
        }

        static payment.PaymentOptionsRepository accessPaymentOptionsRepository(ComponentImpl c) {
            return c.createPaymentOptionsRepository();
        }

        static ordereta.EtaCalculator accessEtaCalculator(ComponentImpl c) {
            return c.createEtaCalculator();
        }

        static menuitems.ItemDetailsMapper accessItemDetailsMapper(ComponentImpl c) {
            return c.createItemDetailsMapper();
        }

        /**
         * Also built fresh inside createSearchResultsProcessor, which therefore holds its own
         * copy.
         */
        private search.SearchFiltersFeature createSearchFiltersFeature() {
            return new search.SearchFiltersFeature(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Config wrapper read by createFullstackExperiment; it resolves the config store provider
         * once per construction.
         */
        private com.renvalio.experiment.fullstack.FullstackExperiment.Config createFullstackExperimentConfig() {
            return new com.renvalio.experiment.fullstack.FullstackExperiment.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        private offers.OfferBadgeFeature createOfferBadgeFeature() {
            return new offers.OfferBadgeFeature(AppComponentImpl.experimentClient(appComponent), createOfferBadgeConfig());
        }

        /**
         * The only flag here that reads both the config store and the key-value store; both come
         * from app-level providers resolved on each call.
         */
        private menuflags.MenuLayoutFlag createMenuLayoutFlag() {
            return new menuflags.MenuLayoutFlag(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        /**
         * The string resolver comes first and the config store last among its six arguments; four
         * mapper factories between them each build fresh mappers.
         */
        private com.renvalio.menu.model.mapper.MenuQueryMapper createMenuQueryMapper() {
            return new com.renvalio.menu.model.mapper.MenuQueryMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    createMenuCategoryMapper(),
                    createDealBannerMapper(),
                    createProductMapper(),
                    createMenuHeaderMapper(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get()
            );
        }

        /**
         * Combines the app-level user session with a freshly built sync scheduler;
         * accessBasketSyncService calls this, so each access yields a new service.
         */
        private basketsync.BasketSyncService createBasketSyncService() {
            return new basketsync.BasketSyncService(
                    (usersession.UserSession) AppComponentImpl.userSessionProvider(appComponent).get(),
                    createBasketSyncScheduler());
        }

        private listingscache.ListingsReader createListingsReader() {
            return new listingscache.ListingsReader(
                    (listings.ListingsCache) AppComponentImpl.listingsCacheProvider(appComponent).get());
        }

        /**
         * Ten arguments: four from app providers or accessors, a notification settings use case
         * built from the notification checker, a new SettingsItemMapper, and four settings item
         * factories. Argument order must match the constructor, since the order fixes which item
         * lands where.
         */
        private com.renvalio.settings.usecase.SettingsUseCase createSettingsUseCase() {
            return new com.renvalio.settings.usecase.SettingsUseCase(
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    AppComponentImpl.settingsStore(appComponent),
                    (session.SessionStore) AppComponentImpl.sessionStoreProvider(appComponent).get(),
                    createNotificationSettingsUseCase(),
                    (auth.AuthStateRepository) AppComponentImpl.authStateRepositoryProvider(appComponent).get(),
                    new com.renvalio.settings.usecase.SettingsItemMapper(),
                    createAccountSettingsItem(),
                    createPrivacySettingsItem(),
                    createSupportSettingsItem(),
                    createLegalSettingsItem()
            );
        }

        /**
         * Reads the experiment client and the key-value store together with its own notes config.
         */
        private checkoutfeatures.CheckoutNotesFeature createCheckoutNotesFeature() {
            return new checkoutfeatures.CheckoutNotesFeature(
                    AppComponentImpl.experimentClient(appComponent),
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get(),
                    createCheckoutNotesConfig()
            );
        }

        /**
         * Combines the tip amounts source with the config store, the tenant info and the app
         * clock; the clock is read through a direct accessor, so no cast applies.
         */
        private tipping.TipConfigProvider createTipConfigProvider() {
            return new tipping.TipConfigProvider(
                    createTipAmountsSource(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    AppComponentImpl.clock(appComponent)
            );
        }

        // Deep link handlers keyed by the link type they serve.
        private Map<linking.DeepLinkType, deeplink.DeepLinkHandler> createDeepLinkHandlers() {
            // The four provider fields are passed as they stand at call time; one that is still
            // null is passed on as null.
            return deeplinkmodule.DeepLinkHandlersModule.provideHandlers(orderDeepLinkHandlerProvider,
                    menuDeepLinkHandlerProvider, offerDeepLinkHandlerProvider, settingsDeepLinkHandlerProvider);
        }

        /**
         * Also created inside createBasketRepository, so every basket repository gets its own
         * instance built on the shared experiment client.
         */
        private MenuMultiLanguageFeature createMenuMultiLanguageFeature() {
            return new MenuMultiLanguageFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private sortoptions.SortOrderFeature createSortOrderFeature() {
            return new sortoptions.SortOrderFeature(createSortOrderSource(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Delegates to a module method rather than new, so whether each call returns a new service
         * depends on OrderHistoryServiceModule.
         */
        private orders.OrderHistoryService createOrderHistoryService() {
            return ordersmodule.OrderHistoryServiceModule.provideService(
                    (network.ServiceFactory) AppComponentImpl.serviceFactoryProvider(appComponent).get());
        }

        /**
         * Suggestions source, recent searches store and query validator are all built fresh for
         * each controller.
         */
        private searchbar.SearchBarController createSearchBarController() {
            return new searchbar.SearchBarController(createSearchSuggestionsSource(), createRecentSearchesStore(),
                    createSearchQueryValidator());
        }

        private ordercancel.CancelReasonsProvider createCancelReasonsProvider() {
            return new ordercancel.CancelReasonsProvider(createCancelReasonsSource());
        }

        /**
         * Each carousel gets its own banner repository and banner tracker.
         */
        private banners.BannerCarousel createBannerCarousel() {
            return new banners.BannerCarousel(createBannerRepository(), createBannerTracker());
        }

        /**
         * Gets its own MenuSyncService, separate from the one built for MenuViewModelHelper,
         * though both read the same retained cache provider.
         */
        private com.renvalio.menu.domain.MenuItemLoader createMenuItemLoader() {
            return new com.renvalio.menu.domain.MenuItemLoader(
                    createMenuItemRepository(),
                    new menuitems.ItemOptionsMapper(),
                    createMenuSyncService()
            );
        }

        /**
         * Returns the stored lifecycle owner directly, not a copy.
         */
        static androidx.lifecycle.b0_2 accessLifecycleOwner(ComponentImpl c) {
            return c.lifecycleOwner;
        }

        static menutracking.MenuTracker accessMenuTracker(ComponentImpl c) {
            return c.createMenuTracker();
        }

        /**
         * Every access builds a new BasketSyncService with its own scheduler.
         */
        static basketsync.BasketSyncService accessBasketSyncService(ComponentImpl c) {
            return c.createBasketSyncService();
        }

        static profilescreen.ProfileScreenModel accessProfileScreenModel(ComponentImpl c) {
            return c.createProfileScreenModel();
        }

        static com.renvalio.experiment.fullstack.LoyaltyExperiment accessLoyaltyExperiment(ComponentImpl c) {
            return c.createLoyaltyExperiment();
        }

        static com.renvalio.orders.ui.orderdetails.OrderDetailsMapper accessOrderDetailsMapper(ComponentImpl c) {
            return c.createOrderDetailsMapper();
        }

        static basketsummary.BasketSummaryMapper accessBasketSummaryMapper(ComponentImpl c) {
            return c.createBasketSummaryMapper();
        }

        /**
         * Builds a new payment result repository on each call through its factory.
         */
        static PaymentResultRepository accessPaymentResultRepository(ComponentImpl c) {
            return c.createPaymentResultRepository();
        }

        /**
         * A fresh data source is created for each repository.
         */
        private listings.ListingsRepository createListingsRepository() {
            return new listings.ListingsRepository(createListingsDataSource());
        }

        /**
         * Builds its own BasketRepository. Each createBasketRepository call constructs a new
         * repository with twenty fresh or provider-backed collaborators, so in-memory state held
         * by one repository object is not seen by another. Shared data reaches them only through
         * provider-supplied objects such as the session store.
         */
        private menubasket.BasketItemAdder createBasketItemAdder() {
            return new menubasket.BasketItemAdder(
                    createBasketAddValidator(),
                    createBasketRepository()
            );
        }

        /**
         * Seven collaborators, all from sibling factories; none of them is a basket repository,
         * unlike BasketItemAdder.
         */
        private menubasket.BasketItemEditor createBasketItemEditor() {
            return new menubasket.BasketItemEditor(
                    createItemQuantityValidator(),
                    createItemConfigurationMapper(),
                    createBasketNotesMapper(),
                    createBasketChangeNotifier(),
                    createBasketItemTracker(),
                    createAgeRestrictionChecker(),
                    createAllergyNoticeProvider()
            );
        }

        /**
         * Built through PromotionsModule rather than new, from the shared config store.
         */
        private promotions.PromotionsFeature createPromotionsFeature() {
            return promotionsmodule.PromotionsModule.providePromotionsFeature(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Wraps a fresh MenuItemsMapper; that mapper builds its own PriceMapper apart from the one
         * inside MenuMapper.
         */
        private com.renvalio.menu.model.mapper.MenuSectionMapper createMenuSectionMapper() {
            return new com.renvalio.menu.model.mapper.MenuSectionMapper(createMenuItemsMapper());
        }

        /**
         * Locale config is read through a direct accessor, and currency settings are built fresh;
         * createBasketRepository creates one of these per repository.
         */
        private currency.CurrencyFormatter createCurrencyFormatter() {
            return new currency.CurrencyFormatter(
                    AppComponentImpl.localeConfig(appComponent),
                    createCurrencySettingsProvider()
            );
        }

        private screentracking.ScreenTracker createScreenTracker() {
            return new screentracking.ScreenTracker(
                    createTrackingConsentProvider(),
                    new screentracking.ScreenNameMapper()
            );
        }

        /**
         * Wraps the app component's notification checker; createSettingsUseCase calls this, so
         * each settings use case gets its own instance.
         */
        private com.renvalio.settings.usecase.NotificationSettingsUseCase createNotificationSettingsUseCase() {
            return new com.renvalio.settings.usecase.NotificationSettingsUseCase(
                    AppComponentImpl.notificationChecker(appComponent));
        }

        private checkoutfeatures.CheckoutTipFeature createCheckoutTipFeature() {
            return new checkoutfeatures.CheckoutTipFeature(AppComponentImpl.experimentClient(appComponent));
        }

        private menuflags.MenuFilterFlag createMenuFilterFlag() {
            return new menuflags.MenuFilterFlag(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Same shape as createCollectionWindowFormatter; the two differ only in the window
         * provider, and both build new range and date formatters.
         */
        private deliverytime.DeliveryWindowFormatter createDeliveryWindowFormatter() {
            return new deliverytime.DeliveryWindowFormatter(
                    createDeliveryWindowProvider(),
                    new deliverytime.TimeRangeFormatter(),
                    new deliverytime.DateFormatter()
            );
        }

        /**
         * Shares the image loader provider with createThumbnailLoader.
         */
        private media.ImagePrefetcher createImagePrefetcher() {
            return new media.ImagePrefetcher(
                    (imageloading.ImageLoader) AppComponentImpl.imageLoaderProvider(appComponent).get());
        }

        /**
         * The Android context is obtained from the app component's context module through
         * ContextFactory, then passed to LocationModule, which returns the client.
         */
        private location.LocationClient createLocationClient() {
            return locationmodule.LocationModule.provideLocationClient(
                    appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponent)));
        }

        private userprefs.LanguagePreference createLanguagePreference() {
            return new userprefs.LanguagePreference(
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        private restaurantinfo.RestaurantInfoFormatter createRestaurantInfoFormatter() {
            return new restaurantinfo.RestaurantInfoFormatter(
                    createRatingFormatter(),
                    createHygieneRatingMapper()
            );
        }

        /**
         * Same key-value store provider as the other preference factories.
         */
        private userprefs.NotificationPreference createNotificationPreference() {
            return new userprefs.NotificationPreference(
                    (storage.KeyValueStore) AppComponentImpl.keyValueStoreProvider(appComponent).get());
        }

        /**
         * A fresh suggestions source is built for each autocomplete service.
         */
        private com.renvalio.location.oneaddressautocomplete.AddressAutocompleteService createAutocompleteService() {
            return new com.renvalio.location.oneaddressautocomplete.AddressAutocompleteService(
                    createAddressSuggestionsSource());
        }

        private sharing.ShareSheetLauncher createShareSheetLauncher() {
            // Casts the share helper provider's result; a wrong type there fails with
            // ClassCastException at this call.
            return new sharing.ShareSheetLauncher(
                    (share.ShareHelper) AppComponentImpl.shareHelperProvider(appComponent).get());
        }

        /**
         * Pairs a fresh item selection with its own MenuSyncService.
         */
        private com.renvalio.menu.viewmodel.MenuViewModelHelper createMenuViewModelHelper() {
            return new com.renvalio.menu.viewmodel.MenuViewModelHelper(
                    createMenuItemSelection(),
                    createMenuSyncService()
            );
        }

        static menuinfo.MenuInfoProvider accessMenuInfoProvider(ComponentImpl c) {
            return c.createMenuInfoProvider();
        }

        static com.renvalio.menu.domain.MenuCategoryLoader accessMenuCategoryLoader(ComponentImpl c) {
            return c.createMenuCategoryLoader();
        }

        static thumbnails.ThumbnailLoader accessThumbnailLoader(ComponentImpl c) {
            return c.createThumbnailLoader();
        }

        /**
         * Each access builds the whole settings use case again, including its four settings items.
         */
        static com.renvalio.settings.usecase.SettingsUseCase accessSettingsUseCase(ComponentImpl c) {
            return c.createSettingsUseCase();
        }

        static legal.LegalTextProvider accessLegalTextProvider(ComponentImpl c) {
            return c.createLegalTextProvider();
        }

        static orderrating.OrderRatingRepository accessOrderRatingRepository(ComponentImpl c) {
            return c.createOrderRatingRepository();
        }

        static cards.CardRepository accessCardRepository(ComponentImpl c) {
            return c.createCardRepository();
        }

        static environment.EnvironmentSwitcher accessEnvironmentSwitcher(ComponentImpl c) {
            return c.createEnvironmentSwitcher();
        }

        /**
         * Nine collaborators, including its own MenuItemRepository, search features and
         * ListingsWriter. The writer and the reader from createListingsReader reach the same cache
         * only if listingsCacheProvider returns one instance each time.
         */
        private search.SearchResultsProcessor createSearchResultsProcessor() {
            return new search.SearchResultsProcessor(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    createSearchSessionStore(),
                    createSearchFiltersFeature(),
                    createSearchRankingFeature(),
                    createSearchHistoryStore(),
                    createSearchTermNormalizer(),
                    createMenuItemRepository(),
                    createListingsWriter(),
                    createUserConsentChecker()
            );
        }

        /**
         * Twenty positional arguments. Four are created inline with new (request mapper, currency
         * parser, response parser and totals calculator), five come from cast provider results,
         * the menu service from a direct accessor, and the rest from sibling factories. Because of
         * this, each repository also gets its own currency formatter, basket service and summary
         * provider.
         */
        private basketdata.BasketRepository createBasketRepository() {
            return new basketdata.BasketRepository(
                    createBasketLocalStore(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    createBasketService(),
                    createBasketSummaryProvider(),
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    AppComponentImpl.menuService(appComponent),
                    new basketmapper.BasketRequestMapper(),
                    createBasketIdProvider(),
                    createCurrencyFormatter(),
                    new currency.CurrencyParser(),
                    (basketmapper.BasketItemMapper) AppComponentImpl.basketItemMapperProvider(appComponent).get(),
                    createMenuMultiLanguageFeature(),
                    createBasketOfferMapper(),
                    createBasketFeeMapper(),
                    createBasketDiscountMapper(),
                    createBasketValidationMapper(),
                    new basketdata.BasketResponseParser(),
                    (basketmapper.BasketErrorMapper) AppComponentImpl.basketErrorMapperProvider(appComponent).get(),
                    new basketmapper.BasketTotalsCalculator(),
                    (session.SessionStore) AppComponentImpl.sessionStoreProvider(appComponent).get()
            );
        }

        /**
         * Combines the Kirk client with a freshly built content cache.
         */
        private contentinfo.ContentRepository createContentRepository() {
            return new contentinfo.ContentRepository(
                    (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(),
                    createContentCache());
        }

        /**
         * Uses the payments API, whereas createPaymentStatusChecker uses the checkout API.
         */
        private payment.PaymentSubmitter createPaymentSubmitter() {
            return new payment.PaymentSubmitter(
                    AppComponentImpl.paymentsApi(appComponent),
                    createPaymentRequestMapper()
            );
        }

        /**
         * Twenty-five positional arguments. consentProvider is resolved here with get, so the view
         * model receives the value current at build time, not the provider, and a null field
         * throws now. Its basket validators, tracker and notifier are separate copies from those
         * built for BasketItemAdder and BasketItemEditor.
         */
        private menuscreen.MenuScreenViewModel createMenuScreenViewModel() {
            return new menuscreen.MenuScreenViewModel(
                    AppComponentImpl.menuConfig(appComponent),
                    createMenuHeaderState(),
                    createMenuFooterState(),
                    createMenuScrollState(),
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    createMenuSearchState(),
                    createDeliveryEstimateMapper(),
                    createCollectionEstimateMapper(),
                    createMenuNoticeMapper(),
                    createMenuVisibilityFlag(),
                    createMenuOfferState(),
                    createMenuPromotionState(),
                    createBasketButtonState(),
                    createBasketAddValidator(),
                    createItemQuantityValidator(),
                    consentProvider.get(),
                    createBasketItemTracker(),
                    createBasketTotalsProvider(),
                    createBasketChangeNotifier(),
                    new menuscreen.MenuScreenTracker(),
                    AppComponentImpl.applicationScope(appComponent),
                    createOfferBannerFeature(),
                    createMenuInfoBannerState(),
                    createMenuAllergenNotice(),
                    createMenuFavouriteState()
            );
        }

        private timeline.TimelineFeature createTimelineFeature() {
            return new timeline.TimelineFeature(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Reads the same session store provider as createSignInStateProvider, which is also
         * reachable through accessSignInStateProvider.
         */
        private guest.GuestSessionChecker createGuestSessionChecker() {
            return new guest.GuestSessionChecker(
                    (session.SessionStore) AppComponentImpl.sessionStoreProvider(appComponent).get());
        }

        private signin.SignInStateProvider createSignInStateProvider() {
            return new signin.SignInStateProvider(
                    (session.SessionStore) AppComponentImpl.sessionStoreProvider(appComponent).get());
        }

        /**
         * The store comes from the retained parent through moduleHolder, not from the app
         * component; the cast fails with ClassCastException if the provider yields another type.
         */
        private com.renvalio.activebasketfinder.model.ZalleFenObserver createZalleFenObserver() {
            return new com.renvalio.activebasketfinder.model.ZalleFenObserver(
                    (com.renvalio.activebasketfinder.model.ZalleFenStore) RetainedComponentImpl
                            .zalleFenStoreProvider(moduleHolder).get());
        }

        /**
         * Receives the retained scope from moduleHolder plus the app-level auth state repository.
         */
        private identity.IdentityChecker createIdentityChecker() {
            return new identity.IdentityChecker(
                    RetainedComponentImpl.retainedScope(moduleHolder),
                    (auth.AuthStateRepository) AppComponentImpl.authStateRepositoryProvider(appComponent).get()
            );
        }

        private deliverytime.CollectionWindowFormatter createCollectionWindowFormatter() {
            return new deliverytime.CollectionWindowFormatter(
                    createCollectionWindowProvider(),
                    new deliverytime.TimeRangeFormatter(),
                    new deliverytime.DateFormatter()
            );
        }

        /**
         * Pairs the experiment client with a config that resolves the config store once.
         */
        private homefeatures.HomeLayoutFeature createHomeLayoutFeature() {
            return new homefeatures.HomeLayoutFeature(AppComponentImpl.experimentClient(appComponent),
                    createHomeLayoutFeatureConfig());
        }

        private offers.OfferFeature.Config createOfferFeatureConfig() {
            return new offers.OfferFeature.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * A new TimeSource is created per call; the build name and number come straight from the
         * app component.
         */
        private appinfo.AppInfoProvider createAppInfoProvider() {
            return new appinfo.AppInfoProvider(
                    new time.TimeSource(),
                    AppComponentImpl.buildName(appComponent),
                    AppComponentImpl.buildNumber(appComponent)
            );
        }

        private ratings.RatingFormatter createRatingFormatter() {
            return new ratings.RatingFormatter(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get());
        }

        /**
         * Twelve collaborators, including its own OrderDetailsMapper and BasketTotalsProvider. It
         * also takes the checkout API and feature toggles directly from the app component, along
         * with a new TimeSource.
         */
        private orderconfirmation.ConfirmationMapper createConfirmationMapper() {
            return new orderconfirmation.ConfirmationMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    createConfirmationTitleMapper(),
                    createConfirmationStepsMapper(),
                    createConfirmationEtaMapper(),
                    AppComponentImpl.checkoutApi(appComponent),
                    createOrderDetailsMapper(),
                    new time.TimeSource(),
                    AppComponentImpl.featureToggles(appComponent),
                    createHygieneRatingMapper(),
                    createBasketTotalsProvider(),
                    createConfirmationActionsMapper(),
                    createConfirmationImageMapper()
            );
        }

        /**
         * Writes through the same listings cache provider that createListingsReader reads from.
         */
        private listingscache.ListingsWriter createListingsWriter() {
            return new listingscache.ListingsWriter(
                    (listings.ListingsCache) AppComponentImpl.listingsCacheProvider(appComponent).get());
        }

        /**
         * Used by createGeoLocation, so each GeoLocation gets its own config built from the shared
         * config store.
         */
        private GeoLocation.Config createGeoLocationConfig() {
            return new GeoLocation.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Holds its own BasketRepository, separate from those in BasketItemAdder and
         * BasketTotalsLoader.
         */
        private com.renvalio.menu.domain.MenuBasketLoader createMenuBasketLoader() {
            return new com.renvalio.menu.domain.MenuBasketLoader(createBasketRepository());
        }

        static menuinfo.MenuInfoTracker accessMenuInfoTracker(ComponentImpl c) {
            return c.createMenuInfoTracker();
        }

        static ordertracking.TrackingRepository accessTrackingRepository(ComponentImpl c) {
            return c.createTrackingRepository();
        }

        static labels.LabelRepository accessLabelRepository(ComponentImpl c) {
            return c.createLabelRepository();
        }

        static signin.SignInStateProvider accessSignInStateProvider(ComponentImpl c) {
            return c.createSignInStateProvider();
        }

        /**
         * Builds a new search experiment on each call through its factory.
         */
        static com.renvalio.experiment.fullstack.SearchExperiment accessSearchExperiment(ComponentImpl c) {
            return c.createSearchExperiment();
        }

        static orderhelp.OrderHelpRepository accessOrderHelpRepository(ComponentImpl c) {
            return c.createOrderHelpRepository();
        }

        static RadioLabel accessRadioLabel(ComponentImpl c) {
            return c.createRadioLabel();
        }

        static menubasket.BasketItemTracker accessBasketItemTracker(ComponentImpl c) {
            return c.createBasketItemTracker();
        }

        /**
         * Shares the event logger provider with createClickTracker and createMenuItemsMapper, and
         * adds device info and tenant info.
         */
        private eventtracking.EventTracker createEventTracker() {
            return new eventtracking.EventTracker(
                    (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(),
                    AppComponentImpl.deviceInfo(appComponent),
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get()
            );
        }

        /**
         * Built through BasketServiceModule from the service builder and endpoint config;
         * createPaymentService follows the same pattern.
         */
        private BasketService createBasketService() {
            return basketapi.BasketServiceModule.provideBasketService(
                    AppComponentImpl.serviceBuilder(appComponent),
                    (config.EndpointConfig) AppComponentImpl.endpointConfigProvider(appComponent).get()
            );
        }

        private offers.OfferListFeature createOfferListFeature() {
            return new offers.OfferListFeature(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * Like createOrderHistoryService, it delegates to a module method using the shared service
         * factory.
         */
        private orders.OrderDetailsService createOrderDetailsService() {
            return ordersmodule.OrderDetailsServiceModule.provideService(
                    (network.ServiceFactory) AppComponentImpl.serviceFactoryProvider(appComponent).get());
        }

        private com.renvalio.menu.model.mapper.MenuTextMapper createMenuTextMapper() {
            return new com.renvalio.menu.model.mapper.MenuTextMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get());
        }

        private thumbnails.ThumbnailLoader createThumbnailLoader() {
            return new thumbnails.ThumbnailLoader(
                    (imageloading.ImageLoader) AppComponentImpl.imageLoaderProvider(appComponent).get());
        }

        private com.renvalio.menu.domain.MenuItemDetailsLoader createMenuItemDetailsLoader() {
            return new com.renvalio.menu.domain.MenuItemDetailsLoader(createItemDescriptionMapper());
        }

        /**
         * Five collaborators, each built fresh, including a legal text provider and a user consent
         * checker separate from those built elsewhere.
         */
        private consents.ConsentManager createConsentManager() {
            return new consents.ConsentManager(
                    createConsentPreferences(),
                    createConsentRemoteSource(),
                    createConsentTracker(),
                    createLegalTextProvider(),
                    createUserConsentChecker()
            );
        }

        /**
         * Needs only the experiment client, read through a direct accessor.
         */
        private com.renvalio.experiment.fullstack.DeliveryFeeExperiment createDeliveryFeeExperiment() {
            return new com.renvalio.experiment.fullstack.DeliveryFeeExperiment(
                    AppComponentImpl.experimentClient(appComponent));
        }

        private clicktracking.ClickTracker createClickTracker() {
            return new clicktracking.ClickTracker(
                    (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * Config wrapper that resolves the config store once per construction.
         */
        private com.renvalio.experiment.fullstack.MenuExperiment.Config createMenuExperimentConfig() {
            return new com.renvalio.experiment.fullstack.MenuExperiment.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        private homefeatures.HomeLayoutFeature.Config createHomeLayoutFeatureConfig() {
            return new homefeatures.HomeLayoutFeature.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        private menuvisibility.MenuVisibilityFlag createMenuVisibilityFlag() {
            return new menuvisibility.MenuVisibilityFlag(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Pairs the checkout API with a freshly built status mapper.
         */
        private payment.PaymentStatusChecker createPaymentStatusChecker() {
            return new payment.PaymentStatusChecker(
                    AppComponentImpl.checkoutApi(appComponent),
                    createPaymentStatusMapper()
            );
        }

        /**
         * Same module-based pattern as createBasketService, with the same two inputs.
         */
        private PaymentService createPaymentService() {
            return paymentsapi.PaymentServiceModule.providePaymentService(
                    AppComponentImpl.serviceBuilder(appComponent),
                    (config.EndpointConfig) AppComponentImpl.endpointConfigProvider(appComponent).get()
            );
        }

        private orderconfirmation.ConfirmationTitleMapper createConfirmationTitleMapper() {
            return new orderconfirmation.ConfirmationTitleMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get());
        }

        /**
         * Config wrapper that reads the shared config store provider once per construction.
         */
        private reviews.ReviewsFeature.Config createReviewsFeatureConfig() {
            return new reviews.ReviewsFeature.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        /**
         * Combines the experiment client with a GeoLocation.Config built afresh for each call.
         */
        private GeoLocation createGeoLocation() {
            return new GeoLocation(
                    AppComponentImpl.experimentClient(appComponent),
                    createGeoLocationConfig()
            );
        }

        /**
         * Reads the same menu service accessor as createMenuFetcher and createBasketRepository.
         */
        private menuapi.MenuRequestBuilder createMenuRequestBuilder() {
            return new menuapi.MenuRequestBuilder(AppComponentImpl.menuService(appComponent));
        }

        static payment.PaymentDetailsRepository accessPaymentDetailsRepository(ComponentImpl c) {
            return c.createPaymentDetailsRepository();
        }

        static giftcards.GiftCardRepository accessGiftCardRepository(ComponentImpl c) {
            return c.createGiftCardRepository();
        }

        static phone.PhoneNumberValidator accessPhoneNumberValidator(ComponentImpl c) {
            return c.createPhoneNumberValidator();
        }

        /**
         * Each access builds a new ConsentManager along with all five of its collaborators.
         */
        static consents.ConsentManager accessConsentManager(ComponentImpl c) {
            return c.createConsentManager();
        }

        static basketmessages.BasketBannerProvider accessBasketBannerProvider(ComponentImpl c) {
            return c.createBasketBannerProvider();
        }

        static orderissues.OrderIssueRepository accessOrderIssueRepository(ComponentImpl c) {
            return c.createOrderIssueRepository();
        }

        static com.privomex.rewards.content.RewardsContentRepository accessRewardsContentRepository(ComponentImpl c) {
            return c.createRewardsContentRepository();
        }

        static com.renvalio.settings.ui.SettingsItemsProvider accessSettingsItemsProvider(ComponentImpl c) {
            return c.createSettingsItemsProvider();
        }

        /**
         * The string resolver plus four notice mappers, each built fresh.
         */
        private shopnotices.ShopNoticeMapper createShopNoticeMapper() {
            return new shopnotices.ShopNoticeMapper(
                    (text.StringResolver) AppComponentImpl.stringResolverProvider(appComponent).get(),
                    createNoticeTextMapper(),
                    createNoticeIconMapper(),
                    createNoticeActionMapper(),
                    createNoticeStyleMapper()
            );
        }

        private homefeatures.HomeCarouselFeature.Config createHomeCarouselFeatureConfig() {
            return new homefeatures.HomeCarouselFeature.Config(
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get());
        }

        private com.renvalio.experiment.fullstack.PaymentExperiment createPaymentExperiment() {
            return new com.renvalio.experiment.fullstack.PaymentExperiment(AppComponentImpl.experimentClient(appComponent));
        }

        /**
         * Casts the JetEventTracker provider's result; this is the only factory here that uses
         * that provider.
         */
        private marketinganalytics.CampaignTracker createCampaignTracker() {
            return new marketinganalytics.CampaignTracker(
                    (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get());
        }

        /**
         * Its own PriceMapper and a new VariationMapper are created apart from those inside
         * MenuMapper, so the two mappers never share them.
         */
        private com.renvalio.menu.model.mapper.MenuItemsMapper createMenuItemsMapper() {
            return new com.renvalio.menu.model.mapper.MenuItemsMapper(
                    (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(),
                    createItemTagMapper(),
                    new com.renvalio.menu.model.mapper.ItemBadgeMapper(),
                    createPriceMapper(),
                    new com.renvalio.menu.model.mapper.VariationMapper(),
                    createItemAvailabilityMapper()
            );
        }

        /**
         * Six collaborators: the API, cache and filter built fresh, a new ExclusionMapper, and
         * config and tenant info from providers.
         */
        private exclusions.ExclusionsRepository createExclusionsRepository() {
            return new exclusions.ExclusionsRepository(
                    createExclusionsApi(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    new com.privomex.exclusions.domain.mapper.ExclusionMapper(),
                    createExclusionsCache(),
                    createExclusionsFilter()
            );
        }

        /**
         * Like createMenuDomainService2, it builds a repository and a separate summary provider
         * and calculator, even though the repository gets its own.
         */
        private com.renvalio.menu.domain.BasketTotalsLoader createBasketTotalsLoader() {
            return new com.renvalio.menu.domain.BasketTotalsLoader(createBasketRepository(),
                    createBasketSummaryProvider(), new basketmapper.BasketTotalsCalculator());
        }

        /**
         * Shares createConsentDefaults and appPreferencesProvider with
         * createMarketingPreferencesRepository, but each call builds its own consent defaults.
         */
        private consentstore.ConsentPreferences createConsentPreferences() {
            return new consentstore.ConsentPreferences(createConsentDefaults(),
                    (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get());
        }

        /**
         * Three provider-backed inputs plus a fresh summary mapper; each provider is resolved once
         * per call.
         */
        private ordersummary.OrderSummaryProvider createOrderSummaryProvider() {
            return new ordersummary.OrderSummaryProvider(
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    (usersession.UserSession) AppComponentImpl.userSessionProvider(appComponent).get(),
                    (config.ConfigStore) AppComponentImpl.configStoreProvider(appComponent).get(),
                    createOrderSummaryMapper()
            );
        }

        /**
         * Takes app preferences, its own consent defaults, new privacy defaults, tenant info and
         * device info, in that order.
         */
        private marketingprefs.MarketingPreferencesRepository createMarketingPreferencesRepository() {
            return new marketingprefs.MarketingPreferencesRepository(
                    (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get(),
                    createConsentDefaults(),
                    new privacy.PrivacyDefaults(),
                    (tenant.TenantInfo) AppComponentImpl.tenantInfoProvider(appComponent).get(),
                    AppComponentImpl.deviceInfo(appComponent)
            );
        }
    }
}
