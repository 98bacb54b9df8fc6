/*
 * Builds the application's object graph. AppComponentImpl holds one final module instance per
 * configuration area and a set of Provider fields for shared objects. Its private builder methods
 * create everything else on demand, calling constructors or module factory methods with values
 * pulled from those providers. Most builders construct a new instance on every call, so objects
 * such as ExperimentEvaluator.Default, the order mappers and the Kirk loggers are not shared
 * between callers. Static ...Of accessors take the component as an argument and hand out a stored
 * Provider, a stored module or a freshly built object to code outside the instance.
 */
package app.di3;

import account.AccountCookies;

import android.accounts.AccountManager;
import android.net.ConnectivityManager;

import appcontext.ContextModule;
import appcontext.ContextProvider;
import appstate.AppStateManager;
import auth2.AuthRepository;
import authorization.AuthorizationRepository;
import basketevents.BasketEventTracker;
import basketfeatures.BasketNotesFeature;
import basketfeatures.BasketUpsellFeature;
import app.brand.AppConfiguration;
import app.brand.AppInfo;
import brand.BrandSettings;
import app.brand.CountryCode;
import brand.CountryConfig;
import clock.Clock;

import com.braze.Braze;
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager;
import com.privomex.notifications.live.work.LiveOrderReceiver;
import com.privomex.notifications.live.work.LiveOrderReceiverMembersInjector;
import com.privomex.splash.api.data.client.SplashService;
import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.branchio.BranchDmaForEeaTalleVik;
import com.renvalio.analytics.branchio.BranchIoApiKeyPackageNameConfig;
import com.renvalio.analytics.carousel.EventTracker;
import com.renvalio.analytics.network.SessionIdHeaderInterceptor;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.app.prefs.PreferencesStore;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.authorization.api.featureflags.AuthorizationFeatures;
import com.renvalio.braze.BrazeClient;
import com.renvalio.braze.BrazeConfiguration;
import com.renvalio.braze.BrazeDeepLinkHandler;
import com.renvalio.configuration.flags.feature.FlagPreferenceFactory;
import com.renvalio.di.bootstrapping.initializers.ActivityLifecycleCallbacksInitializer;
import com.renvalio.di.bootstrapping.initializers.AnalyticsInitializer;
import com.renvalio.di.bootstrapping.initializers.AuthStateProviderInitializer;
import com.renvalio.di.bootstrapping.initializers.BootstrapCompleteInitializer;
import com.renvalio.di.bootstrapping.initializers.BrazeInitializer;
import com.renvalio.di.bootstrapping.initializers.CoilInitializer;
import com.renvalio.di.bootstrapping.initializers.DeleteUnknownSearchHistoryInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallerInfoInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawayPrefsInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawaySearchLocationMigrationInitializer;
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer;
import com.renvalio.di.bootstrapping.initializers.PieViewLibraryInitializer;
import com.renvalio.di.bootstrapping.initializers.LannoRoInitializer;
import com.renvalio.di.broadcastreceivers.PackageReplacedReceiver;
import com.renvalio.di.broadcastreceivers.PackageReplacedReceiver_MembersInjector;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.DistanceFormatterTalleVik;
import com.renvalio.di.config.JetBuildConfig;
import com.renvalio.di.features.FeatureBgCurrency;
import com.renvalio.di.features.FeatureSnowplowMigration;
import com.renvalio.di.features.FeatureStoreTracking;
import com.renvalio.di.features.SnowplowFeature;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AppModule;
import com.renvalio.di.modules.AppModule_ProvidesJetBuildConfigFactory;
import com.renvalio.di.modules.AuthorizationApiModule_ProvidesAuthorizationServiceFactory;
import com.renvalio.di.modules.AuthorizationApiModule_ProvidesOnCreateAccountHandler$di_releaseFactory;
import com.renvalio.di.modules.BasketModule;
import com.renvalio.di.modules.ConfigurationModule;
import com.renvalio.di.modules.CookiesPreferenceModule;
import com.renvalio.di.modules.DataStoreModule;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.EventsModule_ProvideEventTrackerFactory;
import com.renvalio.di.modules.FeatureFlagModule_ProvideDebugPreferencesFlagStoreFactory;
import com.renvalio.di.modules.FeatureFlagModule_ProvideFlagPreferenceFactoryFactory;
import com.renvalio.di.modules.KirkModule;
import com.renvalio.di.modules.KirkModule_ProvideLocalRedactorsFactory;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.MapsModule;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.NetworkModule_ProvideOkHttp3Downloader$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvideTLSSocketFactory$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvideX509TrustManager$di_releaseFactory;
import com.renvalio.di.modules.PreferencesModule;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;
import com.renvalio.di.tracking.OptionalTrackingHelper;
import com.renvalio.experiment.fullstack.CountryFeatureConfig;
import com.renvalio.experiment.fullstack.ExperimentEvaluator;
import com.renvalio.experiment.fullstack.ExperimentManager;
import com.renvalio.experiment.fullstack.ExperimentTracker;
import com.renvalio.experiment.fullstack.ExperimentTrackingDelegate;
import com.renvalio.experiment.fullstack.FullStackCountryFeature;
import com.renvalio.experiment.fullstack.FullStackFeature;
import com.renvalio.experiment.fullstack.FullStackLoggedFeature;
import com.renvalio.experiment.fullstack.FullStackToggle;
import com.renvalio.imageprovider.DishImageProvider;
import com.renvalio.imageprovider.ImageCache;
import com.renvalio.kirk.KirkLogger;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService;
import com.squareup.picasso.s_2;
import com.takeaway.android.repositories.database.searchhistory.LocationHistoryDatabase;

import coroutines.CoroutineDispatchers;
import countryrules.CountryRules;
import createaccount.OnCreateAccountHandler;
import distance.DistanceFormatter;
import distance.DistanceUnits;
import environment.ServiceEnvironment;
import events.EventLoggerAdapter;
import experience.ExperienceConfig;
import featuremanagement.FeatureManagement;
import featuremanagement.FeatureOverride;
import featuremanagement.FeatureSource;
import flags.DebugFlagStore;
import functional.Option;
import headers.AuthHeaders;
import identity.DeviceIdentity;
import inappmessaging.InAppMessageConfig;
import inject.Lazies;
import inject.Provider;
import java.util.Set;
import kirkevents.KirkActionLogger;
import kirkevents.KirkScreenLogger;
import kirktracking.KirkEventTracker;
import links.AccountLinkRule;
import links.HelpLinkRule;
import links.HomeLinkRule;
import links.LinkResolver;
import links.MenuLinkRule;
import links.OrderLinkRule;
import liveorder.LiveOrderConfig;
import liveorder.LiveOrderFeature;
import location.LocationModule;
import locationsettings.LocationSettings;
import logging.CrashLogger;
import logging.ErrorReporter;
import login.LoginConfig;
import lannoro.LannoRo;
import messaging.BrazeModule;
import messaging.BrazeModuleFactory;
import messaging.MessagingModule;
import net.ClientHeaders;
import net.NetworkHeaders;
import net.NetworkInterceptors;
import net.TlsSocketFactory;
import okhttp3.OkHttpClient;
import orderconversion.OrderDetailsConverter;
import orderconversion.OrderHistoryConverter;
import orderconversion.OrderListConverter;
import orderformat.PriceFormatter;
import ordermapping.AddressMapper;
import ordermapping.AdjustmentMapper;
import ordermapping.BasketMapper;
import ordermapping.ChargeMapper;
import ordermapping.CustomerMapper;
import ordermapping.DeliveryMapper;
import ordermapping.DestinationMapper;
import ordermapping.FulfilmentMapper;
import ordermapping.IssueMapper;
import ordermapping.ItemMapper;
import ordermapping.ItemPriceMapper;
import ordermapping.LocationMapper;
import ordermapping.NoteMapper;
import ordermapping.OrderDetailsMapper;
import ordermapping.OrderMapper;
import ordermapping.OrderStateMapper;
import ordermapping.OrderSummaryMapper;
import ordermapping.PaymentMapper;
import ordermapping.RestaurantMapper;
import ordermapping.StatusLabelMapper;
import ordermapping.StatusMapper;
import ordermapping.TimelineMapper;
import ordermapping.TotalsMapper;
import ordermodule.OrderRepositoryModule;
import ordermodule.OrderServiceModule;
import orderrepository.OrderRepository;
import orders.OrdersRepository;
import orderstatus.OrderStatusErrorHandler;
import orderstatus.OrderStatusRepository;
import orderstore.OrderStore;
import ordertracking.OrderTrackingErrorMapper;
import pinnedaddress.PinnedAddressPrefs;
import pinnedlocation.PinnedLocationRepository;
import platform.PlatformSettings;
import privacy.PiiRedactorFactory;
import promotions.PromotionFeature;
import redaction.Redactor;
import remoteconfig.RemoteConfig;
import savedaddress.SavedAddressStore;
import searchhistory.SearchHistoryRepository;
import servertime.ServerTime;
import session.SessionIdGenerator;
import session.SessionManager;
import tipping.TipConfig;
import tokens.TokenStore;
import tracking.TrackingConsent;
import tracking.TrackingSession;
import tracking.TrackingSettings;
import userprofile.ProfileRepository;
import userprofile.ProfileService;
import venues.VenueRepository;

/**
 * Holds no state of its own; all wiring lives in the nested AppComponentImpl.
 */
public final class AppComponent {

    /**
     * The static ...Of methods below take an instance as a parameter instead of being instance
     * methods, so code holding only a component reference can reach its private providers, modules
     * and builders.
     */
    private static final class AppComponentImpl extends ApplicationBase {
        /**
         * The Provider fields are neither final nor initialised in their declarations, so each
         * holds null until it is assigned. Any builder that calls get() on one before then throws
         * NullPointerException. Whether get() returns a shared or a new object depends on the
         * Provider assigned, not on this class.
         */
        private Provider<BrandSettings> brandSettingsProvider;
        private Provider<AuthRepository> authRepositoryProvider;
        private Provider<LannoRo> lannoRoProvider;
        /**
         * One of two OkHttpClient providers. okHttp3Downloader() reads okHttpClientProvider
         * instead, and this one is reached from outside through apiOkHttpClientProviderOf().
         */
        private Provider<OkHttpClient> apiOkHttpClientProvider;
        private Provider<LannoRoInitializer> lannoRoInitializerProvider;
        private Provider<ServiceEnvironment> serviceEnvironmentProvider;
        private Provider<AppInfo> appInfoProvider;
        private Provider<KirkLogger> kirkLoggerProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        private Provider<FeatureManagement> featureManagementProvider;
        private Provider<DishImageProvider> dishImageProviderProvider;
        private Provider<CrashLogger> crashLoggerProvider;
        private Provider<ImageCache> imageCacheProvider;
        private Provider<CoroutineDispatchers> coroutineDispatchersProvider;
        private Provider<SnowplowFactory> snowplowFactoryProvider;
        private Provider<AnalyticsInitializer> analyticsInitializerProvider;
        private Provider<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
        private Provider<Braze> brazeProvider;
        private Provider<SavedAddressStore> savedAddressStoreProvider;
        private Provider<ErrorReporter> errorReporterProvider;
        private Provider<BrazeClient> brazeClientProvider;
        private Provider<JetEventTracker> jetEventTrackerProvider;
        private Provider<Analytics> analyticsProvider;
        private Provider<TrackingSession> trackingSessionProvider;
        private Provider<OptionalTrackingManager> optionalTrackingManagerProvider;
        private Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;
        private Provider<EventLogger> eventLoggerProvider;
        private Provider<TrackingConsent> trackingConsentProvider;
        /**
         * This is the client that okHttp3Downloader() passes to the network module's downloader
         * factory.
         */
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<ActivityLifecycleCallbacksInitializer> activityLifecycleCallbacksInitializerProvider;
        private Provider<PieViewLibraryInitializer> pieViewLibraryInitializerProvider;
        private Provider<FeatureSource> featureSourceProvider;
        private Provider<BrazeInitializer> brazeInitializerProvider;
        private Provider<ExperimentTracker> experimentTrackerProvider;
        private Provider<LocaleInitializer> localeInitializerProvider;
        private Provider<AppStateManager> appStateManagerProvider;
        private Provider<BootstrapCompleteInitializer> bootstrapCompleteInitializerProvider;
        private Provider<Set<FeatureOverride>> featureOverridesProvider;
        private Provider<LegacyTakeawayPrefsInitializer> legacyTakeawayPrefsInitializerProvider;
        private Provider<LiveOrderNotificationWorkManager> liveOrderNotificationWorkManagerProvider;
        private Provider<LocationHistoryDatabase> locationHistoryDatabaseProvider;
        private Provider<IntentRouter> intentRouterProvider;
        private Provider<LocationDatabase> locationDatabaseProvider;
        private Provider<DistanceUnits> distanceUnitsProvider;
        private Provider<PinnedAddressPrefs> pinnedAddressPrefsProvider;
        private Provider<Object> objectProvider;
        private Provider<LegacyTakeawaySearchLocationMigrationInitializer> legacyTakeawaySearchLocationMigrationInitializerProvider;
        private Provider<OrderStore> orderStoreProvider;
        private Provider<DeleteUnknownSearchHistoryInitializer> deleteUnknownSearchHistoryInitializerProvider;
        private Provider<AuthHeaders> authHeadersProvider;
        private Provider<AuthStateProviderInitializer> authStateProviderInitializerProvider;
        private Provider<AccountManager> accountManagerProvider;
        private Provider<CoilInitializer> coilInitializerProvider;
        private Provider<String> stringProvider;
        private Provider<InstallerInfoInitializer> installerInfoInitializerProvider;
        private Provider<PreferencesStore> preferencesStoreProvider;
        private Provider<AppComponentConfig> appComponentConfigProvider;
        /**
         * authorizationService() takes its cookies from this provider, whereas
         * orderOrchestratorService() and accountCookiesOf() go through the accountCookies()
         * builder instead.
         */
        private Provider<AccountCookies> accountCookiesProvider;
        /**
         * Read at build time by talleVik, countryRules, distanceFormatterTalleVik,
         * branchDmaForEeaTalleVik, countryFeatureConfigBuilder, flagPreferenceFactory,
         * authorizationRepository, sessionManager and ordersRepository. Each call passes whatever
         * CountryCode the provider returns at that moment.
         */
        private Provider<CountryCode> countryCodeProvider;
        private Provider<AppConfiguration> appConfigurationProvider;
        private Provider<PlatformSettings> platformSettingsProvider;
        /**
         * Final module instances, set once. Builders pass them to static factory methods, and
         * contextModule, appModule, analyticsModule, preferencesModule and basketModule are also
         * handed out unchanged through their ...Of accessors.
         */
        private final ContextModule contextModule;
        private final ConfigurationModule configurationModule;
        private final AppModule appModule;
        private final NetworkModule networkModule;
        private final KirkModule kirkModule;
        private final PreferencesModule preferencesModule;
        private final UtilitiesModule utilitiesModule;
        private final AnalyticsModule analyticsModule;
        private final MessagingModule messagingModule;
        private final CookiesPreferenceModule cookiesPreferenceModule;
        private final EventsModule eventsModule;
        private final DataStoreModule dataStoreModule;
        private final LocationModule locationModule;
        private final MapsModule mapsModule;
        private final BrazeModule brazeModule;
        private final LocationPersistenceModule locationPersistenceModule;
        private final BasketModule basketModule;

        /**
         * Built on each call from jetBuildConfig() and the context. experimentEvaluator() reaches
         * this twice per call, once directly and once through flagPreferenceFactory(). So one
         * evaluator triggers two calls to the debug flag store factory and two jetBuildConfig()
         * derivations.
         */
        private DebugFlagStore debugFlagStore() {
            return FeatureFlagModule_ProvideDebugPreferencesFlagStoreFactory.provideDebugPreferencesFlagStore(jetBuildConfig(),
                    ContextProvider.provideContext(contextModule));
        }

        /**
         * Field-injects an already constructed receiver and returns the same instance, so the
         * caller can inject in place. The work manager comes from its stored provider, while the
         * feature comes from the liveOrderFeature() builder rather than from a provider field.
         */
        private LiveOrderReceiver injectLiveOrderReceiver(LiveOrderReceiver receiver) {
            LiveOrderReceiverMembersInjector.injectWorkManager(receiver, liveOrderNotificationWorkManagerProvider.get());
            LiveOrderReceiverMembersInjector.injectLiveOrderFeature(receiver, liveOrderFeature());
            return receiver;
        }

        /**
         * Resolves okHttpClientProvider at call time, not apiOkHttpClientProvider, and hands that
         * client to the network module's downloader factory together with the module itself.
         */
        private s_2 okHttp3Downloader() {
            return NetworkModule_ProvideOkHttp3Downloader$di_releaseFactory.provideOkHttp3Downloader$di_release(networkModule,
                    okHttpClientProvider.get());
        }

        /**
         * Each call yields a new StatusMapper with its own new StatusLabelMapper.
         * orderDetailsConverter() calls this once per converter, so each converter graph gets its
         * own pair.
         */
        private StatusMapper statusMapper() {
            return new StatusMapper(new StatusLabelMapper());
        }

        // Accessors that let the component's providers reach its private state.
        static Provider trackingConsentProviderOf(AppComponentImpl component) {
            // Returns the Provider itself as a raw type, so callers get no generic check and must
            // cast what get() returns.
            return component.trackingConsentProvider;
        }

        static Provider dishImageProviderProviderOf(AppComponentImpl component) {
            return component.dishImageProviderProvider;
        }

        /**
         * Builder-backed accessors like this one call a private builder instead of returning a
         * stored field. Each call therefore yields whatever that builder yields, not a cached
         * object.
         */
        static ExperimentManager experimentManagerOf(AppComponentImpl component) {
            return component.experimentManager();
        }

        static KirkScreenLogger kirkScreenLoggerOf(AppComponentImpl component) {
            return component.kirkScreenLogger();
        }

        static ExperienceConfig experienceConfigOf(AppComponentImpl component) {
            return component.experienceConfig();
        }

        /**
         * Resolves cookies and configuration once per call. authorizationRepository() calls this
         * every time it runs, so each repository receives the result of its own call.
         */
        private AuthorizationService authorizationService() {
            return AuthorizationApiModule_ProvidesAuthorizationServiceFactory.providesAuthorizationService(accountCookiesProvider.get(),
                    appConfigurationProvider.get());
        }

        /**
         * New ClientHeaders per call, built from the configuration and app info the two providers
         * return at that moment.
         */
        private ClientHeaders clientHeaders() {
            return new ClientHeaders(appConfigurationProvider.get(), appInfoProvider.get());
        }

        /**
         * Sets the delegate, build config and crash logger on the given receiver in that order and
         * returns the same receiver. The delegate and build config are built per injection, while
         * the crash logger comes from crashLoggerProvider.
         */
        private PackageReplacedReceiver injectPackageReplacedReceiver(PackageReplacedReceiver receiver) {
            PackageReplacedReceiver_MembersInjector.injectDelegate(receiver, packageReplacedDelegate());
            PackageReplacedReceiver_MembersInjector.injectJetBuildConfig(receiver, jetBuildConfig());
            PackageReplacedReceiver_MembersInjector.injectCrashLogger(receiver, crashLoggerProvider.get());
            return receiver;
        }

        /**
         * Feeds a per-call createAccountTracker() result into the authorization module's static
         * factory. No module instance is passed here, unlike the NetworkModule and UtilitiesModule
         * factories.
         */
        private OnCreateAccountHandler onCreateAccountHandler() {
            return AuthorizationApiModule_ProvidesOnCreateAccountHandler$di_releaseFactory.providesOnCreateAccountHandler$di_release(createAccountTracker());
        }

        /**
         * Captures the CountryCode the provider returns at call time. A new CountryConfig is built
         * on every call, including each call through talleVikOf().
         */
        private CountryConfig talleVik() {
            return new CountryConfig(countryCodeProvider.get());
        }

        static Provider pieViewLibraryInitializerProviderOf(AppComponentImpl component) {
            return component.pieViewLibraryInitializerProvider;
        }

        static Provider jetEventTrackerProviderOf(AppComponentImpl component) {
            return component.jetEventTrackerProvider;
        }

        static ProfileRepository profileRepositoryOf(AppComponentImpl component) {
            return component.profileRepository();
        }

        static KirkActionLogger kirkActionLoggerOf(AppComponentImpl component) {
            return component.kirkActionLogger();
        }

        static AccountCookies accountCookiesOf(AppComponentImpl component) {
            return component.accountCookies();
        }

        /**
         * Assembles the repository from ten collaborators in constructor order: country code,
         * service, configuration, app info, preferences, authorization config, platform settings,
         * token store, events and dispatchers. The country code is read before
         * authorizationService() runs. tokenStore() and authorizationEvents() come from builder
         * methods rather than from stored providers.
         */
        private AuthorizationRepository authorizationRepository() {
            return new AuthorizationRepository(countryCodeProvider.get(), authorizationService(), appConfigurationProvider.get(),
                    appInfoProvider.get(), appPreferencesProvider.get(), authorizationConfig(), platformSettingsProvider.get(),
                    tokenStore(), authorizationEvents(), coroutineDispatchersProvider.get());
        }

        /**
         * Gets a new Clock on each call and calls flagPreferenceFactory() itself, so it does not
         * reuse the factory result that experimentEvaluator() obtains.
         */
        private PinnedLocationRepository pinnedLocationRepository() {
            return new PinnedLocationRepository(flagPreferenceFactory(), pinnedAddressPrefsProvider.get(), pinnedLocationFeature(),
                    new Clock(), crashLoggerProvider.get());
        }

        /**
         * A new SessionIdGenerator is constructed for each manager, so managers from two calls
         * never share a generator. The context comes from contextModule through ContextProvider
         * rather than from a Provider field.
         */
        private SessionManager sessionManager() {
            return new SessionManager(appSession(), crashLoggerProvider.get(), ContextProvider.provideContext(contextModule),
                    authRepositoryProvider.get(), countryCodeProvider.get(), appPreferencesProvider.get(), sessionSettings(),
                    jetBuildConfig(), new SessionIdGenerator());
        }

        /**
         * Builds the X509 trust manager first and hands it to the TLS factory, both from the same
         * NetworkModule held in a local. The result comes back wrapped in an Option, which callers
         * must unwrap.
         */
        private Option<TlsSocketFactory> tlsSocketFactory() {
            NetworkModule module = networkModule;
            return NetworkModule_ProvideTLSSocketFactory$di_releaseFactory.provideTLSSocketFactory$di_release(module,
                    NetworkModule_ProvideX509TrustManager$di_releaseFactory.provideX509TrustManager$di_release(module));
        }

        /**
         * New ItemMapper and ItemPriceMapper on each call. ordersRepository() passes one of these
         * directly as its own argument.
         */
        private ItemMapper itemMapper() {
            return new ItemMapper(new ItemPriceMapper());
        }

        static Provider activityLifecycleCallbacksInitializerProviderOf(AppComponentImpl component) {
            return component.activityLifecycleCallbacksInitializerProvider;
        }

        static Provider lannoRoInitializerProviderOf(AppComponentImpl component) {
            return component.lannoRoInitializerProvider;
        }

        static Provider preferencesStoreProviderOf(AppComponentImpl component) {
            return component.preferencesStoreProvider;
        }

        static BasketEventTracker basketEventTrackerOf(AppComponentImpl component) {
            return component.basketEventTracker();
        }

        /**
         * Returns a Builder seeded with the current country code. The caller still has to
         * configure and build it, and each call yields a separate Builder.
         */
        static CountryFeatureConfig.Builder countryFeatureConfigBuilderOf(AppComponentImpl component) {
            return component.countryFeatureConfigBuilder();
        }

        static CountryConfig talleVikOf(AppComponentImpl component) {
            return component.talleVik();
        }

        /**
         * Takes five sub-mappers, four of them new instances. The AddressMapper created here is
         * separate from the one locationMapper() creates, so the details path and the destination
         * path never share an address mapper.
         */
        private OrderDetailsMapper orderDetailsMapper() {
            return new OrderDetailsMapper(orderItemsMapper(), new AddressMapper(), new CustomerMapper(), new DeliveryMapper(),
                    new PaymentMapper());
        }

        /**
         * Chains distanceFormatterTalleVik(), which reads the country code, into the utilities
         * module factory. The formatter is therefore built against the country current at this
         * call.
         */
        private DistanceFormatter distanceFormatter() {
            return UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory.provideDistanceFormatter$di_release(utilitiesModule,
                    distanceFormatterTalleVik());
        }

        /**
         * Like the other feature wrappers in this class, this one gets its own freshly built
         * ExperimentEvaluator.Default, so no evaluator is shared between two feature objects.
         */
        private BasketUpsellFeature basketUpsellFeature() {
            return new BasketUpsellFeature(experimentEvaluator());
        }

        private OptionalTrackingHelper optionalTrackingHelper() {
            return new OptionalTrackingHelper(optionalTrackingFeature(), trackingConsentStore());
        }

        /**
         * Creates a new handler per call around the logger from crashLoggerProvider.
         * orderStatusRepository(), orderTrackingErrorMapper() and orderStatusErrorHandlerOf()
         * therefore each receive a distinct handler.
         */
        private OrderStatusErrorHandler orderStatusErrorHandler() {
            return new OrderStatusErrorHandler(crashLoggerProvider.get());
        }

        static Provider analyticsInitializerProviderOf(AppComponentImpl component) {
            return component.analyticsInitializerProvider;
        }

        static Provider lannoRoProviderOf(AppComponentImpl component) {
            return component.lannoRoProvider;
        }

        static Provider errorReporterProviderOf(AppComponentImpl component) {
            return component.errorReporterProvider;
        }

        static TipConfig tipConfigOf(AppComponentImpl component) {
            return component.tipConfig();
        }

        static InAppMessageConfig inAppMessageConfigOf(AppComponentImpl component) {
            return component.inAppMessageConfig();
        }

        static OrderStatusErrorHandler orderStatusErrorHandlerOf(AppComponentImpl component) {
            return component.orderStatusErrorHandler();
        }

        /**
         * Takes ten sub-mappers in constructor order. destinationMapper() pulls in
         * locationMapper() with its own AddressMapper, and orderDetailsMapper() brings another.
         * Tracing one call gives two AddressMapper instances inside a single OrderMapper.
         */
        private OrderMapper orderMapper() {
            return new OrderMapper(new FulfilmentMapper(), new RestaurantMapper(), orderDetailsMapper(), new TotalsMapper(),
                    new TimelineMapper(), destinationMapper(), new AdjustmentMapper(), new NoteMapper(),
                    orderRestrictionsMapper(), new IssueMapper());
        }

        private DistanceFormatterTalleVik distanceFormatterTalleVik() {
            return new DistanceFormatterTalleVik(countryCodeProvider.get());
        }

        /**
         * This tracker and the two Kirk loggers below are each a new wrapper per call around
         * whatever kirkLoggerProvider.get() returns.
         */
        private KirkEventTracker kirkEventTracker() {
            return new KirkEventTracker(kirkLoggerProvider.get());
        }

        /**
         * Takes eleven arguments. orderListConverter() builds its own orderDetailsConverter(), and
         * orderDetailsConverter() is called again for the next argument. So one repository holds
         * two separately built converter graphs, each with its own orderMapper() and
         * statusMapper() trees. The country code and dispatchers are read once for this call.
         */
        private OrdersRepository ordersRepository() {
            return new OrdersRepository(orderOrchestratorService(), crashLoggerProvider.get(), coroutineDispatchersProvider.get(),
                    countryCodeProvider.get(), orderListConverter(), orderDetailsConverter(), orderHistoryConverter(),
                    orderCancellationMapper(), itemMapper(), ordersCache(), ordersFeature());
        }

        /**
         * Combines promotionRepository() with its own evaluator. promotionFeatureOf() calls this
         * builder, so every call from outside produces a new PromotionFeature.
         */
        private PromotionFeature promotionFeature() {
            return new PromotionFeature(promotionRepository(), experimentEvaluator());
        }

        /**
         * Module accessors return the stored final instance, so unlike builder-backed accessors,
         * every call yields the same object.
         */
        static AnalyticsModule analyticsModuleOf(AppComponentImpl component) {
            return component.analyticsModule;
        }

        static PreferencesModule preferencesModuleOf(AppComponentImpl component) {
            return component.preferencesModule;
        }

        static Provider brazeClientProviderOf(AppComponentImpl component) {
            return component.brazeClientProvider;
        }

        static LocationSettings locationSettingsOf(AppComponentImpl component) {
            return component.locationSettings();
        }

        static TrackingSettings trackingSettingsOf(AppComponentImpl component) {
            return component.trackingSettings();
        }

        static PromotionFeature promotionFeatureOf(AppComponentImpl component) {
            return component.promotionFeature();
        }

        private LocationMapper locationMapper() {
            return new LocationMapper(new AddressMapper());
        }

        /**
         * Passes the events module and the EventLogger current at this call to the factory.
         * eventLoggerAdapter() wraps that provider's result separately.
         */
        private EventTracker eventTracker() {
            return EventsModule_ProvideEventTrackerFactory.provideEventTracker(eventsModule, eventLoggerProvider.get());
        }

        private BasketNotesFeature basketNotesFeature() {
            return new BasketNotesFeature(experimentEvaluator());
        }

        /**
         * Takes ten collaborators. orderMapper() and statusMapper() each build full new trees, so
         * a single call constructs at least two AddressMapper instances, one StatusLabelMapper and
         * one PriceFormatter. Each call builds all of these again.
         */
        private OrderDetailsConverter orderDetailsConverter() {
            return new OrderDetailsConverter(orderSummaryMapper(), orderMapper(), new OrderStateMapper(), orderTimelineMapper(),
                    statusMapper(), orderStatusTextMapper(), orderChargesMapper(), orderConfig(), new PriceFormatter(),
                    orderDetailsFeature());
        }

        private FullStackToggle fullStackToggle() {
            return new FullStackToggle(experimentEvaluator());
        }

        static Provider analyticsProviderOf(AppComponentImpl component) {
            return component.analyticsProvider;
        }

        static Provider featureSourceProviderOf(AppComponentImpl component) {
            return component.featureSourceProvider;
        }

        static Provider optionalTrackingManagerProviderOf(AppComponentImpl component) {
            return component.optionalTrackingManagerProvider;
        }

        static ConnectivityManager connectivityManagerOf(AppComponentImpl component) {
            return component.connectivityManager();
        }

        static LoginConfig loginConfigOf(AppComponentImpl component) {
            return component.loginConfig();
        }

        static FullStackToggle fullStackToggleOf(AppComponentImpl component) {
            return component.fullStackToggle();
        }

        private DestinationMapper destinationMapper() {
            return new DestinationMapper(locationMapper());
        }

        /**
         * Resolves the event tracker, session and app state now, but passes
         * experimentTrackerProvider wrapped by Lazies.lazy instead of calling get() on it here. No
         * ExperimentTracker is obtained by this builder while the delegate is constructed.
         */
        private ExperimentTrackingDelegate experimentTrackingDelegate() {
            return new ExperimentTrackingDelegate(jetEventTrackerProvider.get(), Lazies.lazy(experimentTrackerProvider), appSession(),
                    appStateManagerProvider.get());
        }

        private OrderStatusRepository orderStatusRepository() {
            return new OrderStatusRepository(orderStatusService(), orderStatusPoller(), orderStatusErrorHandler());
        }

        /**
         * Wraps a complete orderDetailsConverter() graph that is built for this list converter
         * alone.
         */
        private OrderListConverter orderListConverter() {
            return new OrderListConverter(orderDetailsConverter());
        }

        /**
         * Differs from fullStackFeature() by also passing the ServiceEnvironment the provider
         * returns at build time.
         */
        private FullStackLoggedFeature fullStackLoggedFeature() {
            return new FullStackLoggedFeature(experimentEvaluator(), serviceEnvironmentProvider.get());
        }

        static AppModule appModuleOf(AppComponentImpl component) {
            return component.appModule;
        }

        static Provider accountManagerProviderOf(AppComponentImpl component) {
            return component.accountManagerProvider;
        }

        static Provider pinnedConsumerAddressDatabaseProviderOf(AppComponentImpl component) {
            return component.pinnedConsumerAddressDatabaseProvider;
        }

        static NetworkHeaders networkHeadersOf(AppComponentImpl component) {
            return component.networkHeaders();
        }

        static ProfileService profileServiceOf(AppComponentImpl component) {
            return component.profileService();
        }

        static FullStackLoggedFeature fullStackLoggedFeatureOf(AppComponentImpl component) {
            return component.fullStackLoggedFeature();
        }

        private FullStackFeature fullStackFeature() {
            return new FullStackFeature(experimentEvaluator());
        }

        private FeatureBgCurrency featureBgCurrency() {
            return new FeatureBgCurrency(experimentEvaluator());
        }

        /**
         * Re-derived on each call from appModule and appComponentConfigProvider. debugFlagStore(),
         * sessionManager() and injectPackageReplacedReceiver() each trigger a fresh derivation.
         */
        private JetBuildConfig jetBuildConfig() {
            return AppModule_ProvidesJetBuildConfigFactory.providesJetBuildConfig(appModule, appComponentConfigProvider.get());
        }

        private OrderSummaryMapper orderSummaryMapper() {
            return new OrderSummaryMapper(new BasketMapper(), new ChargeMapper());
        }

        private CountryRules countryRules() {
            return new CountryRules(countryCodeProvider.get());
        }

        static Provider trackingSessionProviderOf(AppComponentImpl component) {
            return component.trackingSessionProvider;
        }

        static Provider stringProviderOf(AppComponentImpl component) {
            return component.stringProvider;
        }

        static Provider savedAddressStoreProviderOf(AppComponentImpl component) {
            return component.savedAddressStoreProvider;
        }

        static RemoteConfig remoteConfigOf(AppComponentImpl component) {
            return component.remoteConfig();
        }

        static LiveOrderConfig liveOrderConfigOf(AppComponentImpl component) {
            return component.liveOrderConfig();
        }

        static SessionIdHeaderInterceptor sessionIdHeaderInterceptorOf(AppComponentImpl component) {
            return component.sessionIdHeaderInterceptor();
        }

        private BranchDmaForEeaTalleVik branchDmaForEeaTalleVik() {
            return new BranchDmaForEeaTalleVik(countryCodeProvider.get());
        }

        /**
         * Each call builds a new evaluator. Tracing one call: flagPreferenceFactory() reads
         * countryCodeProvider once and calls debugFlagStore(), then debugFlagStore() is called
         * again for the last argument, so two debug store factory calls happen per evaluator.
         * basketUpsellFeature, basketNotesFeature, promotionFeature, fullStackToggle,
         * fullStackLoggedFeature, fullStackFeature, featureBgCurrency, featureSnowplowMigration,
         * fullStackCountryFeature, featureStoreTracking and snowplowFeature all call it.
         */
        private ExperimentEvaluator.Default experimentEvaluator() {
            return new ExperimentEvaluator.Default(flagPreferenceFactory(), featureManagementProvider.get(),
                    coroutineDispatchersProvider.get(), debugFlagStore());
        }

        private KirkScreenLogger kirkScreenLogger() {
            return new KirkScreenLogger(kirkLoggerProvider.get());
        }

        /**
         * Delegates to a static OrderRepositoryModule method with the OrderStore from its
         * provider, so no module instance is held for orders. This differs from the NetworkModule
         * and KirkModule factories, which take their module.
         */
        private OrderRepository orderRepository() {
            return OrderRepositoryModule.provideOrderRepository(orderStoreProvider.get());
        }

        /**
         * Resolves the Snowplow factory immediately but passes optionalTrackingManagerProvider
         * wrapped by Lazies.lazy, so this builder does not call get() on the tracking manager.
         */
        private SessionIdHeaderInterceptor sessionIdHeaderInterceptor() {
            return new SessionIdHeaderInterceptor(snowplowFactoryProvider.get(), Lazies.lazy(optionalTrackingManagerProvider));
        }

        static ContextModule contextModuleOf(AppComponentImpl component) {
            return component.contextModule;
        }

        static Provider appConfigurationProviderOf(AppComponentImpl component) {
            return component.appConfigurationProvider;
        }

        static Provider imageCacheProviderOf(AppComponentImpl component) {
            return component.imageCacheProvider;
        }

        static ServerTime serverTimeOf(AppComponentImpl component) {
            return component.serverTime();
        }

        static LiveOrderFeature liveOrderFeatureOf(AppComponentImpl component) {
            return component.liveOrderFeature();
        }

        /**
         * Returns the raw Set, so callers get no element type and must cast each entry to
         * Redactor.
         */
        static Set localRedactorsOf(AppComponentImpl component) {
            return component.localRedactors();
        }

        /**
         * Unlike the other Branch-related builder, this one depends on brand settings rather than
         * on the country code.
         */
        private BranchIoApiKeyPackageNameConfig branchIoApiKeyPackageNameConfig() {
            return new BranchIoApiKeyPackageNameConfig(brandSettingsProvider.get());
        }

        /**
         * Combines the current country code, the context from contextModule and a debugFlagStore()
         * built for this call. The evaluator, authorizationFeatures() and
         * pinnedLocationRepository() each call this separately.
         */
        private FlagPreferenceFactory flagPreferenceFactory() {
            return FeatureFlagModule_ProvideFlagPreferenceFactoryFactory.provideFlagPreferenceFactory(countryCodeProvider.get(),
                    ContextProvider.provideContext(contextModule), debugFlagStore());
        }

        private KirkActionLogger kirkActionLogger() {
            return new KirkActionLogger(kirkLoggerProvider.get());
        }

        /**
         * Takes its cookies from the accountCookies() builder, not from accountCookiesProvider as
         * authorizationService() does, along with the current AppConfiguration.
         */
        private OrderOrchestratorService orderOrchestratorService() {
            return OrderServiceModule.provideOrderOrchestratorService(accountCookies(), appConfigurationProvider.get());
        }

        /**
         * Reads flags through flagPreferenceFactory() directly rather than through an
         * ExperimentEvaluator.Default.
         */
        private AuthorizationFeatures authorizationFeatures() {
            return new AuthorizationFeatures(flagPreferenceFactory());
        }

        static Provider applicationForegroundedObserverProviderOf(AppComponentImpl component) {
            return component.applicationForegroundedObserverProvider;
        }

        static Provider appInfoProviderOf(AppComponentImpl component) {
            return component.appInfoProvider;
        }

        static Provider platformSettingsProviderOf(AppComponentImpl component) {
            return component.platformSettingsProvider;
        }

        static NetworkInterceptors networkInterceptorsOf(AppComponentImpl component) {
            return component.networkInterceptors();
        }

        static VenueRepository venueRepositoryOf(AppComponentImpl component) {
            return component.venueRepository();
        }

        static SnowplowFeature snowplowFeatureOf(AppComponentImpl component) {
            return component.snowplowFeature();
        }

        /**
         * Passes brazeProvider itself, not brazeProvider.get(), so this builder obtains no Braze
         * instance. Thirteen arguments go to the factory in its order. A new BrazeDeepLinkHandler
         * is made per configuration. The live order work manager comes from the same provider that
         * injectLiveOrderReceiver() uses.
         */
        private BrazeConfiguration brazeConfiguration() {
            return BrazeModuleFactory.provideBrazeConfiguration(brazeModule, ContextProvider.provideContext(contextModule),
                    brazeProvider, brazeApiKey(), brazeNotificationSettings(), crashLoggerProvider.get(), brazeUserTracker(),
                    brazeInAppMessageListener(), new BrazeDeepLinkHandler(), brazeEventMapper(), brazeContentCardsFeature(),
                    coroutineDispatchersProvider.get(), liveOrderNotificationWorkManagerProvider.get());
        }

        private FeatureSnowplowMigration featureSnowplowMigration() {
            return new FeatureSnowplowMigration(experimentEvaluator());
        }

        /**
         * Receives both a new evaluator and a new Builder seeded with the current country code.
         * That Builder is separate from any returned by countryFeatureConfigBuilderOf().
         */
        private FullStackCountryFeature fullStackCountryFeature() {
            return new FullStackCountryFeature(experimentEvaluator(), countryFeatureConfigBuilder());
        }

        /**
         * Wraps its own orderStatusErrorHandler(), distinct from the handler held by
         * orderStatusRepository().
         */
        private OrderTrackingErrorMapper orderTrackingErrorMapper() {
            return new OrderTrackingErrorMapper(orderStatusErrorHandler());
        }

        /**
         * A new PiiRedactorFactory is constructed on each call and handed with kirkModule to the
         * factory that produces the Set.
         */
        private Set<Redactor> localRedactors() {
            return KirkModule_ProvideLocalRedactorsFactory.provideLocalRedactors(kirkModule, new PiiRedactorFactory());
        }

        static Provider authStateProviderInitializerProviderOf(AppComponentImpl component) {
            return component.authStateProviderInitializerProvider;
        }

        static Provider brandSettingsProviderOf(AppComponentImpl component) {
            return component.brandSettingsProvider;
        }

        static Provider pinnedAddressPrefsProviderOf(AppComponentImpl component) {
            return component.pinnedAddressPrefsProvider;
        }

        static DeviceIdentity deviceIdentityOf(AppComponentImpl component) {
            return component.deviceIdentity();
        }

        static SearchHistoryRepository searchHistoryRepositoryOf(AppComponentImpl component) {
            return component.searchHistoryRepository();
        }

        static SplashService splashServiceOf(AppComponentImpl component) {
            return component.splashService();
        }

        private EventLoggerAdapter eventLoggerAdapter() {
            return new EventLoggerAdapter(eventLoggerProvider.get());
        }

        private FeatureStoreTracking featureStoreTracking() {
            return new FeatureStoreTracking(experimentEvaluator());
        }

        private CountryFeatureConfig.Builder countryFeatureConfigBuilder() {
            return new CountryFeatureConfig.Builder(countryCodeProvider.get());
        }

        /**
         * After the parser, features and tracker, five new rule instances are passed in the order
         * Home, Menu, Order, Account, Help. Each call builds a fresh set of rules.
         */
        private LinkResolver linkResolver() {
            return new LinkResolver(deepLinkParser(), deepLinkFeatures(), deepLinkTracker(), new HomeLinkRule(),
                    new MenuLinkRule(), new OrderLinkRule(), new AccountLinkRule(), new HelpLinkRule());
        }

        /**
         * Gets its own evaluator, separate from the one featureSnowplowMigration() builds.
         */
        private SnowplowFeature snowplowFeature() {
            return new SnowplowFeature(experimentEvaluator());
        }

        static BasketModule basketModuleOf(AppComponentImpl component) {
            return component.basketModule;
        }

        /**
         * Hands out the same provider that the country-scoped builders in this class read, so
         * outside code and this component draw their country code from one source.
         */
        static Provider countryCodeProviderOf(AppComponentImpl component) {
            return component.countryCodeProvider;
        }

        /**
         * Returns the API client provider as a raw type. okHttp3Downloader() does not read this
         * provider.
         */
        static Provider apiOkHttpClientProviderOf(AppComponentImpl component) {
            return component.apiOkHttpClientProvider;
        }
    }
}
