/*
 * Assembles the application's object graph: AppComponentImpl keeps provider handles for shared
 * objects plus a set of module instances, and builds every other object on demand by calling its
 * constructor or a module factory method. The arguments come from get() on those providers or from
 * other builder methods, so builders call one another; loginUseCase(), for example, fans out
 * through globalAccountServiceClient() into both account services, the API client and the shared
 * scope. Static access methods take an impl and return either a provider field or a freshly built
 * object, which lets code elsewhere in the package reach members private to the impl. Builders
 * read the provider and module fields without null checks, so those fields must be assigned before
 * any builder runs.
 */
package app.di3;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privomex.plus.management.api.networking.LannoRoService;
import com.renvalio.analytics.AnalyticsLogger;
import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.branchio.BranchIoWrapper;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.analytics.gtm.BootstrapGtmSdk;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.globalcontext.AnalyticsCountryCodeProvider;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextPlatformProvider;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextUserProvider;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;
import com.renvalio.analytics.tracker.GlobalContextsInterceptor;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.analytics.trackers.FirebaseTracker;
import com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService;
import com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService;
import com.renvalio.di.GetCommonCacheUseCase;
import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady;
import com.renvalio.di.bootstrapping.initializers.AnalyticsInitializer;
import com.renvalio.di.bootstrapping.initializers.CrashLogInitializer;
import com.renvalio.di.bootstrapping.initializers.DeleteUnknownSearchHistoryInitializer;
import com.renvalio.di.bootstrapping.initializers.FeedbackInitializer;
import com.renvalio.di.bootstrapping.initializers.GtmSdkInitializer;
import com.renvalio.di.bootstrapping.initializers.HapticsInitializer;
import com.renvalio.di.bootstrapping.initializers.InstabugInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer;
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.features.FeatureStoreTracking;
import com.renvalio.di.features.FeatureTrackingModule;
import com.renvalio.di.features.FirebaseTrackingFeature;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AnalyticsModule_ProvidesAnalyticsToolsFactory;
import com.renvalio.di.modules.AuthorizationApiModule_ProvideGlobalAccountServiceClient$di_releaseFactory;
import com.renvalio.di.modules.AuthorizationApiModule_ProvideGlobalAuthenticatedAccountService$di_releaseFactory;
import com.renvalio.di.modules.AuthorizationApiModule_ProvideGlobalUnauthenticatedAccountService$di_releaseFactory;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesLegacyLocationHistoryRepositoryFactory;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.NetworkModule_ProvidesAnnotatedConverterFactory$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesAnonymousAuthInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesConnectivityManager$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesGson$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKongTokenRequestParamsFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesLogstashInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesUserAgentInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesUserAuthInterceptor$di_releaseFactory;
import com.renvalio.di.modules.PerformanceModule_ProvideLogcatPerformanceLoggerFactory;
import com.renvalio.di.modules.PerformanceModule_ProvidePerformanceLoggerFactory;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvidesPrettyDateFormatter$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvidesUtcClock$di_releaseFactory;
import com.renvalio.di.tracking.AppLaunchEventTracker;
import com.renvalio.di.tracking.AppLaunchedUseCase;
import com.renvalio.experiment.fullstack.AllCategoriesViewModel;
import com.renvalio.experiment.fullstack.ExperimentRepository;
import com.renvalio.experiment.fullstack.ExperimentResolver;
import com.renvalio.experiment.fullstack.ExperimentTracker;
import com.renvalio.experiment.fullstack.SuppressUnconsentedJwtRouter;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.squareup.picasso.t_2;
import com.takeaway.android.repositories.database.searchhistory.LocationHistoryDatabase;

import formatters.DistanceFormatter;
import formatters.DistanceUnits;
import formatters.DurationFormatter;
import formatters.PriceRounder;

import java.time.Clock;
import java.util.Map;

import lF.x_2;
import okhttp3.OkHttpClient;

import network.LogstashInterceptor;

/**
 * Serves only as the enclosing type for AppComponentImpl, which does all of the wiring.
 */
public final class AppComponent {

    /**
     * Provider fields are non-final and module fields are final, so the modules are fixed when the
     * impl is constructed and the providers are assigned afterwards. Builders call get() each time
     * they run, so they use whatever each provider yields at that moment.
     */
    private static final class AppComponentImpl extends AppSingletonComponent {
        private eB.g_2<config.EnvironmentConfig> environmentConfigProvider;
        private eB.g_2<account.AccountRepository> accountRepositoryProvider;
        private eB.g_2<coroutines.DispatcherProvider> dispatcherProviderProvider;
        private eB.g_2<app.brand.AppInfo> appInfoProvider;
        /**
         * Placed in workerFactories() as the value for the LiveOrderNotificationWorker class-name
         * key.
         */
        private eB.g_2<Object> liveOrderNotificationWorkerFactoryProvider;
        private eB.g_2<com.renvalio.kirk.KirkClient> kirkClientProvider;
        private eB.g_2<checkout.CheckoutItemsFactoryImpl> checkoutItemsFactoryProvider;
        private eB.g_2<com.renvalio.app.prefs.DispatcherData> dispatcherDataProvider;
        private eB.g_2<CrashLogInitializer> crashLogInitializerProvider;
        private eB.g_2<integrity.GooglePlayIntegrityTokenProvider> integrityTokenProvider;
        private eB.g_2<tracing.Tracer> tracerProvider;
        private eB.g_2<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;
        private eB.g_2<routing.Router> routerProvider;
        private eB.g_2<logging.Logger> loggerProvider;
        private eB.g_2<BranchAnalyticsTool> branchAnalyticsToolProvider;
        private eB.g_2<t_2> imageLoaderProvider;
        private eB.g_2<features.FeatureStore> featureStoreProvider;
        private eB.g_2<BootstrapGtmSdk> bootstrapGtmSdkProvider;
        private eB.g_2<com.renvalio.imageprovider.DishImageProvider> dishImageProviderProvider;
        private eB.g_2<logging.LogReporter> logReporterProvider;
        private eB.g_2<GtmSdkInitializer> gtmSdkInitializerProvider;
        private eB.g_2<com.renvalio.imageprovider.ImageCache> imageCacheProvider;
        private eB.g_2<logging.CrashReporter> crashReporterProvider;
        private eB.g_2<appearance.ThemeManager> themeManagerProvider;
        private eB.g_2<com.renvalio.media.BasketCalculationFormatter> basketCalculationFormatterProvider;
        private eB.g_2<scope.ApplicationScope> applicationScopeProvider;
        private eB.g_2<ThemeManagerInitializer> themeManagerInitializerProvider;
        private eB.g_2<formatting.DateFormatter> dateFormatterProvider;
        private eB.g_2<SnowplowFactory> snowplowFactoryProvider;
        private eB.g_2<InstallationIdInitializer> installationIdInitializerProvider;
        private eB.g_2<formatting.IconographyFormatFactory> iconographyFormatFactoryProvider;
        private eB.g_2<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
        private eB.g_2<FirebaseTrackerV2> firebaseTrackerV2Provider;
        private eB.g_2<location.LocationSource> locationSourceProvider;
        private eB.g_2<FacebookWrapper> facebookWrapperProvider;
        private eB.g_2<AnalyticsInitializer> analyticsInitializerProvider;
        private eB.g_2<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
        private eB.g_2<AnalyticsEventBuffer> analyticsEventBufferProvider;
        private eB.g_2<BranchIoWrapper> branchIoWrapperProvider;
        private eB.g_2<locale.AppLocaleManager> appLocaleManagerProvider;
        private eB.g_2<GlobalContextConsentProvider> globalContextConsentProviderProvider;
        private eB.g_2<JetEventTracker> jetEventTrackerProvider;
        private eB.g_2<AppLaunchEventTracker> appLaunchEventTrackerProvider;
        private eB.g_2<applaunch.AppLaunchUseCaseFactory> appLaunchUseCaseFactoryProvider;
        private eB.g_2<EventLogger> eventLoggerProvider;
        private eB.g_2<BootstrapDependenciesThatNeedFeatureManagementReady> bootstrapDependenciesProvider;
        private eB.g_2<OkHttpClient> okHttpClientProvider;
        private eB.g_2<features.FeatureConfig> featureConfigProvider;
        private eB.g_2<features.FeatureRegistry> featureRegistryProvider;
        private eB.g_2<InstabugInitializer> instabugInitializerProvider;
        private eB.g_2<appstate.AppStateManager> appStateManagerProvider;
        private eB.g_2<LocationHistoryDatabase> locationHistoryDatabaseProvider;
        /**
         * Placed in workerFactories() as the value for the DemoWorker class-name key.
         */
        private eB.g_2<Object> demoWorkerFactoryProvider;
        private eB.g_2<DeleteUnknownSearchHistoryInitializer> deleteUnknownSearchHistoryInitializerProvider;
        private eB.g_2<auth.AuthHeaderFactory> authHeaderFactoryProvider;
        private eB.g_2<com.renvalio.app.prefs.Preferences> preferencesProvider;
        private eB.g_2<cache.CacheInvalidator> cacheInvalidatorProvider;
        private eB.g_2<SharedPreferences> sharedPreferencesProvider;
        private eB.g_2<FeedbackInitializer> feedbackInitializerProvider;
        private eB.g_2<token.AuthTokenStore> authTokenStoreProvider;
        private eB.g_2<network.AnonymousAuthTokenStore> anonymousAuthTokenStoreProvider;
        private eB.g_2<HapticsInitializer> hapticsInitializerProvider;
        private eB.g_2<AppComponentConfig> appComponentConfigProvider;
        /**
         * Read directly only by globalUnauthenticatedAccountService(); the other account and
         * service builders call apiClient() instead.
         */
        private eB.g_2<x_2> apiClientProvider;
        /**
         * Many builders read this provider, among them buildInfoProvider,
         * globalAccountServiceClient, userStateManager, analyticsCountryCodeProvider,
         * localizedResources, lannoRoRepository, baseUrlProvider and googlePayRepository, so
         * replacing it affects all of them.
         */
        private eB.g_2<config.TalleVik> talleVikProvider;
        private eB.g_2<session.SessionStore> sessionStoreProvider;
        private eB.g_2<app.brand.AppConfiguration> appConfigurationProvider;
        private eB.g_2<tracking.SessionTracker> sessionTrackerProvider;
        /**
         * deviceInfo, resourceProvider, facebookLoginClient, connectivityManager and
         * prettyDateFormatter pass it to bB.b_2.a(...); localizedResources passes it to
         * bB.c_2.a(...) instead. In every case the result goes straight into a constructor or
         * factory.
         */
        private final bB.a_2 applicationContextModule;
        /**
         * Every NetworkModule_* factory call in this class takes this instance as its first
         * argument, including the Gson and Kotlin serializer lookups that are repeated inline
         * inside other builders.
         */
        private final NetworkModule networkModule;
        /**
         * Used by connectivityChecker(), utcClock() and prettyDateFormatter().
         */
        private final UtilitiesModule utilitiesModule;
        /**
         * Used only by analyticsTools().
         */
        private final AnalyticsModule analyticsModule;
        /**
         * No builder here reads it; it leaves the impl only through accessEventsModule().
         */
        private final EventsModule eventsModule;
        /**
         * Used only by legacyLocationHistoryRepository().
         */
        private final LocationPersistenceModule locationPersistenceModule;
        /**
         * Used only by lannoRoService().
         */
        private final plus.LannoRoModule lannoRoModule;

        /**
         * Reads the database from its provider on every call and hands it, together with the
         * module, to the factory.
         */
        private locationhistory.LegacyLocationHistoryRepository legacyLocationHistoryRepository() {
            return LocationPersistenceModule_ProvidesLegacyLocationHistoryRepositoryFactory.providesLegacyLocationHistoryRepository(locationPersistenceModule,
                    locationHistoryDatabaseProvider.get());
        }

        /**
         * Builds a new feature object on each call. googlePayRepository() calls this, so each
         * repository gets its own instance.
         */
        private googlepay.GooglePayFeature googlePayFeature() {
            return new googlepay.GooglePayFeature(fullStackFlagReader(), googlePayFeatureConfig());
        }

        /**
         * Pairs the shared flag reader with the remote toggle defaults; a new toggle is created on
         * each call.
         */
        private toggles.RemoteToggle remoteToggle() {
            return new toggles.RemoteToggle(fullStackFlagReader(), remoteToggleDefaults());
        }

        /**
         * Returns the provider itself rather than its value, which lets the caller decide when,
         * and how often, to call get().
         */
        static eB.g_2 accessCacheInvalidatorProvider(AppComponentImpl impl) {
            return impl.cacheInvalidatorProvider;
        }

        static eB.g_2 accessAnalyticsEventBufferProvider(AppComponentImpl impl) {
            return impl.analyticsEventBufferProvider;
        }

        /**
         * Builds a new monitor on each call through the private builder, since it delegates to
         * connectivityMonitor() instead of returning a stored instance.
         */
        static connectivity.ConnectivityMonitor accessConnectivityMonitor(AppComponentImpl impl) {
            return impl.connectivityMonitor();
        }

        static FeatureStoreTracking accessFeatureStoreTracking(AppComponentImpl impl) {
            return impl.featureStoreTracking();
        }

        static orders.OrderHistory accessOrderHistory(AppComponentImpl impl) {
            return impl.orderHistory();
        }

        /**
         * Creates a new globalAccountServiceClient() on each call, and that in turn builds both
         * the unauthenticated and the authenticated account service. A login use case therefore
         * never shares its account client with any other object built here.
         */
        private login.LoginUseCase loginUseCase() {
            return new login.LoginUseCase(loginTokenService(), loginCredentialsStore(), globalAccountServiceClient(), authTokenStoreProvider.get(), applicationScopeProvider.get());
        }

        /**
         * Shares the same kirk client source as diagnosticsReporter(), analyticsLogger(),
         * logstashInterceptor() and appLaunchedUseCase().
         */
        private metrics.MetricsReporter metricsReporter() {
            return new metrics.MetricsReporter(kirkClientProvider.get());
        }

        /**
         * Wraps whatever orderApi() builds at call time, so each repository gets its own API
         * object.
         */
        private orders.OrderRepository orderRepository() {
            return new orders.OrderRepository(orderApi());
        }

        private diagnostics.DiagnosticsReporter diagnosticsReporter() {
            return new diagnostics.DiagnosticsReporter(kirkClientProvider.get());
        }

        /**
         * Needs only the flag reader, unlike googlePayFeature(), which also takes a config.
         */
        private googlepay.GooglePayAvailabilityFeature googlePayAvailabilityFeature() {
            return new googlepay.GooglePayAvailabilityFeature(fullStackFlagReader());
        }

        /**
         * Combines the build configuration from jetBuildConfig() with the talleVik value.
         */
        private buildinfo.BuildInfoProvider buildInfoProvider() {
            return new buildinfo.BuildInfoProvider(jetBuildConfig(), talleVikProvider.get());
        }

        static eB.g_2 accessDeleteUnknownSearchHistoryInitializerProvider(AppComponentImpl impl) {
            return impl.deleteUnknownSearchHistoryInitializerProvider;
        }

        static eB.g_2 accessAppComponentConfigProvider(AppComponentImpl impl) {
            return impl.appComponentConfigProvider;
        }

        /**
         * Delegates to tokenManager(), so the returned manager is built on demand rather than read
         * from a field.
         */
        static token.TokenManager accessTokenManager(AppComponentImpl impl) {
            return impl.tokenManager();
        }

        static FeatureTrackingModule accessFeatureTrackingModule(AppComponentImpl impl) {
            return impl.featureTrackingModule();
        }

        static settings.SettingsStore accessSettingsStore(AppComponentImpl impl) {
            return impl.settingsStore();
        }

        /**
         * Each formatter gets a new PriceRounder of its own; rounders are never shared between
         * formatters.
         */
        private formatters.PriceFormatter priceFormatter() {
            return new formatters.PriceFormatter(new PriceRounder());
        }

        /**
         * Wraps the same preferences provider as onboardingPreferences(), so both views read and
         * write one underlying store.
         */
        private metrics.MetricsPreferences metricsPreferences() {
            return new metrics.MetricsPreferences(preferencesProvider.get());
        }

        /**
         * Passes seven arguments in a fixed order: both account services, talleVik, the account
         * service config, the scope, the log reporter and a Gson instance. Gson comes from a
         * direct call to the NetworkModule factory with networkModule rather than from a provider
         * field.
         */
        private accountclient.GlobalAccountServiceClient globalAccountServiceClient() {
            return AuthorizationApiModule_ProvideGlobalAccountServiceClient$di_releaseFactory.provideGlobalAccountServiceClient$di_release(globalUnauthenticatedAccountService(),
                    globalAuthenticatedAccountService(), talleVikProvider.get(), accountServiceConfig(), applicationScopeProvider.get(), logReporterProvider.get(),
                    NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(networkModule));
        }

        /**
         * Builds its sign-out listener and profile provider through their builders on each call,
         * while the account, token, talleVik and scope values come from shared providers.
         */
        private userstate.UserStateManager userStateManager() {
            return new userstate.UserStateManager(accountRepositoryProvider.get(), authTokenStoreProvider.get(), talleVikProvider.get(), signOutListener(), profileProvider(), applicationScopeProvider.get());
        }

        /**
         * Hands four loggers or inputs to the factory: the session store, the Firebase performance
         * logger, a logcat logger created without any module argument, and the component config.
         * The factory decides which of these it uses.
         */
        private performance.PerformanceLogger performanceLogger() {
            return PerformanceModule_ProvidePerformanceLoggerFactory.providePerformanceLogger(sessionStoreProvider.get(), firebasePerformanceLogger(),
                    PerformanceModule_ProvideLogcatPerformanceLoggerFactory.provideLogcatPerformanceLogger(), appComponentConfigProvider.get());
        }

        /**
         * The resolver reads the same flag reader as experimentFlags(), experimentTracker() and
         * the feature-flag builders, and adds the experiment cache on top.
         */
        private ExperimentResolver experimentResolver() {
            return new ExperimentResolver(fullStackFlagReader(), experimentCache());
        }

        static eB.g_2 accessFeatureRegistryProvider(AppComponentImpl impl) {
            return impl.featureRegistryProvider;
        }

        static eB.g_2 accessLoggerProvider(AppComponentImpl impl) {
            return impl.loggerProvider;
        }

        /**
         * Each call yields a new LoginUseCase, because loginUseCase() uses new.
         */
        static login.LoginUseCase accessLoginUseCase(AppComponentImpl impl) {
            return impl.loginUseCase();
        }

        static FirebaseAnalytics accessFirebaseAnalytics(AppComponentImpl impl) {
            return impl.firebaseAnalytics();
        }

        static dates.DateProvider accessDateProvider(AppComponentImpl impl) {
            return impl.dateProvider();
        }

        /**
         * Like resourceProvider(), it takes its context from bB.b_2.a(applicationContextModule).
         */
        private device.DeviceInfo deviceInfo() {
            return new device.DeviceInfo(bB.b_2.a(applicationContextModule));
        }

        /**
         * Combines the networkModule with the app configuration and component config providers.
         */
        private kong.KongTokenRequestParams kongTokenRequestParams() {
            return NetworkModule_ProvidesKongTokenRequestParamsFactory.providesKongTokenRequestParams(networkModule, appConfigurationProvider.get(),
                    appComponentConfigProvider.get());
        }

        /**
         * Shares the app configuration provider with the unauthenticated service but gets its
         * client from apiClient().
         */
        private GlobalAuthenticatedAccountService globalAuthenticatedAccountService() {
            return AuthorizationApiModule_ProvideGlobalAuthenticatedAccountService$di_releaseFactory.provideGlobalAuthenticatedAccountService$di_release(appConfigurationProvider.get(),
                    apiClient());
        }

        /**
         * Pairs the event logger with the event tracker, both read from providers on each call.
         */
        private network.NetworkEventTracker networkEventTracker() {
            return new network.NetworkEventTracker(eventLoggerProvider.get(), jetEventTrackerProvider.get());
        }

        private resources.ResourceProvider resourceProvider() {
            return new resources.ResourceProvider(bB.b_2.a(applicationContextModule));
        }

        /**
         * Builds the interceptor from the app info provider, the same source that
         * globalContextPlatformProvider() uses.
         */
        private network.UserAgentInterceptor userAgentInterceptor() {
            return NetworkModule_ProvidesUserAgentInterceptor$di_releaseFactory.providesUserAgentInterceptor$di_release(networkModule,
                    appInfoProvider.get());
        }

        /**
         * Unlike accessFeatureTrackingModule(), which builds its module through a method, this
         * accessor returns the stored module field itself.
         */
        static EventsModule accessEventsModule(AppComponentImpl impl) {
            return impl.eventsModule;
        }

        static eB.g_2 accessAppLocaleManagerProvider(AppComponentImpl impl) {
            return impl.appLocaleManagerProvider;
        }

        static device.DeviceInfo accessDeviceInfo(AppComponentImpl impl) {
            return impl.deviceInfo();
        }

        static FirebaseTracker accessFirebaseTracker(AppComponentImpl impl) {
            return impl.firebaseTracker();
        }

        static rating.RatingRepository accessRatingRepository(AppComponentImpl impl) {
            return impl.ratingRepository();
        }

        /**
         * Takes its country from talleVik on each call; its only consumer here is
         * globalContextPlatformProvider().
         */
        private AnalyticsCountryCodeProvider analyticsCountryCodeProvider() {
            return new AnalyticsCountryCodeProvider(talleVikProvider.get());
        }

        private experiments.ExperimentFlags experimentFlags() {
            return new experiments.ExperimentFlags(fullStackFlagReader());
        }

        /**
         * Combines the locale manager, a newly built country code provider and the app info.
         */
        private GlobalContextPlatformProvider globalContextPlatformProvider() {
            return new GlobalContextPlatformProvider(appLocaleManagerProvider.get(), analyticsCountryCodeProvider(), appInfoProvider.get());
        }

        /**
         * logoutUseCase() builds a new client through this method on every call.
         */
        private sociallogin.FacebookLoginClient facebookLoginClient() {
            return new sociallogin.FacebookLoginClient(bB.b_2.a(applicationContextModule), logReporterProvider.get(), facebookWrapperProvider.get());
        }

        private ExperimentTracker experimentTracker() {
            return new ExperimentTracker(fullStackFlagReader());
        }

        /**
         * Reads the account repository provider, which accountHeaderInterceptor() also reads.
         */
        private network.UserAuthInterceptor userAuthInterceptor() {
            return NetworkModule_ProvidesUserAuthInterceptor$di_releaseFactory.providesUserAuthInterceptor$di_release(networkModule,
                    accountRepositoryProvider.get());
        }

        static eB.g_2 accessFeatureStoreProvider(AppComponentImpl impl) {
            return impl.featureStoreProvider;
        }

        static eB.g_2 accessSharedPreferencesProvider(AppComponentImpl impl) {
            return impl.sharedPreferencesProvider;
        }

        static AnalyticsLogger accessAnalyticsLogger(AppComponentImpl impl) {
            return impl.analyticsLogger();
        }

        static FirebaseTrackingFeature accessFirebaseTrackingFeature(AppComponentImpl impl) {
            return impl.firebaseTrackingFeature();
        }

        static rating.RatingService accessRatingService(AppComponentImpl impl) {
            return impl.ratingService();
        }

        /**
         * Each logger wraps the kirk client current at the time of the call.
         */
        private AnalyticsLogger analyticsLogger() {
            return new AnalyticsLogger(kirkClientProvider.get());
        }

        /**
         * Combines a JWT token provider, a consent status provider and a consent checker, each
         * built on demand.
         */
        private SuppressUnconsentedJwtRouter suppressUnconsentedJwtRouter() {
            return new SuppressUnconsentedJwtRouter(jwtTokenProvider(), consentStatusProvider(), jwtConsentChecker());
        }

        /**
         * Builds the user context from the dispatcher data provider.
         */
        private GlobalContextUserProvider globalContextUserProvider() {
            return new GlobalContextUserProvider(dispatcherDataProvider.get());
        }

        /**
         * Receives a new FacebookLoginClient on each call. It shares the token store, the scope
         * and the signOutListener() builder with the login and user state paths.
         */
        private login.LogoutUseCase logoutUseCase() {
            return new login.LogoutUseCase(authTokenStoreProvider.get(), facebookLoginClient(), applicationScopeProvider.get(), signOutListener());
        }

        private plusflags.PlusFeatureFlag plusFeatureFlag() {
            return new plusflags.PlusFeatureFlag(fullStackFlagReader());
        }

        /**
         * Reaches the application context through bB.c_2.a(...) rather than bB.b_2.a(...), which
         * every other context-based builder here uses.
         */
        private localization.LocalizedResources localizedResources() {
            return new localization.LocalizedResources(talleVikProvider.get(), bB.c_2.a(applicationContextModule));
        }

        static eB.g_2 accessFeedbackInitializerProvider(AppComponentImpl impl) {
            return impl.feedbackInitializerProvider;
        }

        static eB.g_2 accessOkHttpClientProvider(AppComponentImpl impl) {
            return impl.okHttpClientProvider;
        }

        /**
         * Builds a new tool set through analyticsTools() on every call.
         */
        static AnalyticsTools accessAnalyticsTools(AppComponentImpl impl) {
            return impl.analyticsTools();
        }

        static trackingconfig.TrackingConfig accessTrackingConfig(AppComponentImpl impl) {
            return impl.trackingConfig();
        }

        static rating.RatingCache accessRatingCache(AppComponentImpl impl) {
            return impl.ratingCache();
        }

        /**
         * Merges three tools into one set: the Firebase and Branch tools come from providers,
         * while jetEventAnalyticsTool() is built on each call.
         */
        private AnalyticsTools analyticsTools() {
            return AnalyticsModule_ProvidesAnalyticsToolsFactory.providesAnalyticsTools(analyticsModule, firebaseAnalyticsToolProvider.get(), jetEventAnalyticsTool(), branchAnalyticsToolProvider.get());
        }

        /**
         * Gets a newly looked-up ConnectivityManager from connectivityManager() each time and
         * passes it on with the component config. lannoRoRepository() depends on this checker.
         */
        private accessibility.ConnectivityChecker connectivityChecker() {
            return UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory.provideConnectivityChecker$di_release(utilitiesModule,
                    connectivityManager(), appComponentConfigProvider.get());
        }

        /**
         * Forms the top of a chain: the interceptor wraps globalContextsProvider(), which combines
         * the platform, user and consent context providers.
         */
        private GlobalContextsInterceptor globalContextsInterceptor() {
            return new GlobalContextsInterceptor(globalContextsProvider());
        }

        /**
         * Needs the kirk client, a ConnectivityManager from connectivityManager() and the logstash
         * config, passed to the factory in that order.
         */
        private LogstashInterceptor logstashInterceptor() {
            return NetworkModule_ProvidesLogstashInterceptor$di_releaseFactory.providesLogstashInterceptor$di_release(networkModule,
                    kirkClientProvider.get(), connectivityManager(), logstashConfig());
        }

        /**
         * Reads only the shared flag reader.
         */
        private AllCategoriesViewModel allCategoriesViewModel() {
            return new AllCategoriesViewModel(fullStackFlagReader());
        }

        /**
         * The factory receives the component config together with the module, so the clock it
         * returns may depend on that config.
         */
        private Clock utcClock() {
            return UtilitiesModule_ProvidesUtcClock$di_releaseFactory.providesUtcClock$di_release(utilitiesModule, appComponentConfigProvider.get());
        }

        static eB.g_2 accessFeatureConfigProvider(AppComponentImpl impl) {
            return impl.featureConfigProvider;
        }

        static eB.g_2 accessDispatcherProviderProvider(AppComponentImpl impl) {
            return impl.dispatcherProviderProvider;
        }

        static network.AnnotatedConverterFactory accessAnnotatedConverterFactory(AppComponentImpl impl) {
            return impl.annotatedConverterFactory();
        }

        static com.renvalio.braze.BrazeTracker accessBrazeTracker(AppComponentImpl impl) {
            return impl.brazeTracker();
        }

        static rating.RatingTracker accessRatingTracker(AppComponentImpl impl) {
            return impl.ratingTracker();
        }

        /**
         * The local variable module holds the same object as networkModule, so the Gson and Kotlin
         * serializer calls use the same module even though one goes through the local and the
         * other through the field.
         */
        private network.AnnotatedConverterFactory annotatedConverterFactory() {
            NetworkModule module = networkModule;
            return NetworkModule_ProvidesAnnotatedConverterFactory$di_releaseFactory.providesAnnotatedConverterFactory$di_release(module,
                    NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(module),
                    NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory.providesKotlinJsonSerializer$di_release(networkModule));
        }

        /**
         * Performs a fresh factory lookup against the application context on each call;
         * connectivityChecker() and logstashInterceptor() each trigger their own lookup.
         */
        private ConnectivityManager connectivityManager() {
            return NetworkModule_ProvidesConnectivityManager$di_releaseFactory.providesConnectivityManager$di_release(networkModule,
                    bB.b_2.a(applicationContextModule));
        }

        /**
         * The platform and user providers are built on each call, while the consent provider comes
         * from a shared provider field.
         */
        private GlobalContextsProvider globalContextsProvider() {
            return new GlobalContextsProvider(globalContextPlatformProvider(), globalContextUserProvider(), globalContextConsentProviderProvider.get());
        }

        private onboarding.OnboardingPreferences onboardingPreferences() {
            return new onboarding.OnboardingPreferences(preferencesProvider.get());
        }

        /**
         * Combines talleVik, a LannoRo service built on each call, the shared scope and a
         * connectivity checker built on each call.
         */
        private plusdata.LannoRoRepository lannoRoRepository() {
            return new plusdata.LannoRoRepository(talleVikProvider.get(), lannoRoService(), applicationScopeProvider.get(), connectivityChecker());
        }

        /**
         * Reads only the app configuration provider.
         */
        private auth.AuthEnvironment authEnvironment() {
            return new auth.AuthEnvironment(appConfigurationProvider.get());
        }

        static eB.g_2 accessGtmSdkInitializerProvider(AppComponentImpl impl) {
            return impl.gtmSdkInitializerProvider;
        }

        static eB.g_2 accessBootstrapDependenciesProvider(AppComponentImpl impl) {
            return impl.bootstrapDependenciesProvider;
        }

        /**
         * Delegates to the private builder, so each call creates a new interceptor around the
         * anonymous token store.
         */
        static network.AnonymousAuthInterceptor accessAnonymousAuthInterceptor(AppComponentImpl impl) {
            return impl.anonymousAuthInterceptor();
        }

        static GetCommonCacheUseCase accessGetCommonCacheUseCase(AppComponentImpl impl) {
            return impl.getCommonCacheUseCase();
        }

        static reorder.ReorderUseCase accessReorderUseCase(AppComponentImpl impl) {
            return impl.reorderUseCase();
        }

        /**
         * Uses the anonymous token store, which is separate from the authTokenStoreProvider used
         * by the login, logout and user state builders.
         */
        private network.AnonymousAuthInterceptor anonymousAuthInterceptor() {
            return NetworkModule_ProvidesAnonymousAuthInterceptor$di_releaseFactory.providesAnonymousAuthInterceptor$di_release(networkModule,
                    anonymousAuthTokenStoreProvider.get());
        }

        /**
         * Pairs the account repository with a header provider built on each call;
         * accessHeaderProvider() exposes a new header provider of the same kind.
         */
        private network.AccountHeaderInterceptor accountHeaderInterceptor() {
            return new network.AccountHeaderInterceptor(accountRepositoryProvider.get(), headerProvider());
        }

        private GlobalUnauthenticatedAccountService globalUnauthenticatedAccountService() {
            // Takes its client from apiClientProvider. globalAuthenticatedAccountService() and
            // lannoRoService() call apiClient() instead, so changing one source does not
            // change the others.
            return AuthorizationApiModule_ProvideGlobalUnauthenticatedAccountService$di_releaseFactory.provideGlobalUnauthenticatedAccountService$di_release(appConfigurationProvider.get(),
                    apiClientProvider.get());
        }

        // Worker factories keyed by the worker's class name.
        private Map<String, KC.a_2<a2.b_2<? extends androidx.work.ListenableWorker>>> workerFactories() {
            // Builds a new two-entry map on each call. Guava's ImmutableMap.of throws when a value
            // is null or a key repeats, so both provider fields must be assigned before this runs,
            // and any new worker needs a distinct class-name key.
            return ImmutableMap.of("com.privomex.work.worker.DemoWorker", demoWorkerFactoryProvider,
                    "com.privomex.notifications.live.work.LiveOrderNotificationWorker", liveOrderNotificationWorkerFactoryProvider);
        }

        /**
         * Uses apiClient() and the app configuration, the same pair of inputs that
         * globalAuthenticatedAccountService() uses.
         */
        private LannoRoService lannoRoService() {
            return plus.LannoRoServiceFactory.provideLannoRoService(lannoRoModule, apiClient(), appConfigurationProvider.get());
        }

        /**
         * Pairs an auth header provider built on each call with the shared header factory from its
         * provider.
         */
        private auth.AuthHeaderInterceptor authHeaderInterceptor() {
            return new auth.AuthHeaderInterceptor(authHeaderProvider(), authHeaderFactoryProvider.get());
        }

        static eB.g_2 accessHapticsInitializerProvider(AppComponentImpl impl) {
            return impl.hapticsInitializerProvider;
        }

        static eB.g_2 accessBootstrapGtmSdkProvider(AppComponentImpl impl) {
            return impl.bootstrapGtmSdkProvider;
        }

        /**
         * Each call yields a new use case, built from nine inputs in appLaunchedUseCase().
         */
        static AppLaunchedUseCase accessAppLaunchedUseCase(AppComponentImpl impl) {
            return impl.appLaunchedUseCase();
        }

        static headers.HeaderProvider accessHeaderProvider(AppComponentImpl impl) {
            return impl.headerProvider();
        }

        static ExperimentRepository accessExperimentRepository(AppComponentImpl impl) {
            return impl.experimentRepository();
        }

        /**
         * Hands the scope and four startup steps to the coordinator in a fixed argument order:
         * analytics, app, remote config, then preferences. Each step is built on every call.
         */
        private startup.StartupCoordinator startupCoordinator() {
            return new startup.StartupCoordinator(applicationScopeProvider.get(), analyticsStartupStep(), appStartupStep(), remoteConfigStartupStep(), preferencesStartupStep());
        }

        /**
         * Passes a BaseUrlProvider built on each call, the API client and the app configuration to
         * the factory.
         */
        private remote.RemoteService remoteService() {
            return remotemodule.RemoteServiceFactory.create(baseUrlProvider(), apiClient(), appConfigurationProvider.get());
        }

        /**
         * Builds both Google Pay feature objects on each call, and both read the same flag reader.
         * It also takes talleVik, the payments client, a request factory and a Kotlin serializer
         * obtained directly from networkModule.
         */
        private payments.GooglePayRepository googlePayRepository() {
            return new payments.GooglePayRepository(talleVikProvider.get(), paymentsClient(), googlePayFeature(), googlePayAvailabilityFeature(), googlePayRequestFactory(),
                    NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory.providesKotlinJsonSerializer$di_release(networkModule));
        }

        /**
         * Like durationFormatter(), it creates its units object inline, so no units object is
         * shared between formatters.
         */
        private DistanceFormatter distanceFormatter() {
            return new DistanceFormatter(new DistanceUnits());
        }

        /**
         * Reads only the shared flag reader, like the other flag-based builders.
         */
        private com.renvalio.authorization.api.featureflags.AuthorizationFeatureFlags authorizationFeatureFlags() {
            return new com.renvalio.authorization.api.featureflags.AuthorizationFeatureFlags(fullStackFlagReader());
        }

        /**
         * Wraps whatever the environment config provider yields at the time of the call.
         */
        private environment.EnvironmentRepository environmentRepository() {
            return new environment.EnvironmentRepository(environmentConfigProvider.get());
        }

        static eB.g_2 accessInstabugInitializerProvider(AppComponentImpl impl) {
            return impl.instabugInitializerProvider;
        }

        static eB.g_2 accessBranchIoWrapperProvider(AppComponentImpl impl) {
            return impl.branchIoWrapperProvider;
        }

        static applaunch.AppLaunchHandler accessAppLaunchHandler(AppComponentImpl impl) {
            return impl.appLaunchHandler();
        }

        static orderapi.OrderService accessOrderService(AppComponentImpl impl) {
            return impl.orderService();
        }

        static offers.OfferRepository accessOfferRepository(AppComponentImpl impl) {
            return impl.offerRepository();
        }

        /**
         * Passes nine arguments to the constructor. All but two come from providers;
         * appLaunchRepository() and jetBuildConfig() are built on each call.
         */
        private AppLaunchedUseCase appLaunchedUseCase() {
            return new AppLaunchedUseCase(appLaunchEventTrackerProvider.get(), accountRepositoryProvider.get(), appLaunchRepository(), applicationScopeProvider.get(), sessionTrackerProvider.get(), kirkClientProvider.get(), jetBuildConfig(), appStateManagerProvider.get(),
                    appLaunchUseCaseFactoryProvider.get());
        }

        /**
         * Derives base URLs from talleVik; remoteService() calls this on each build.
         */
        private endpoint.BaseUrlProvider baseUrlProvider() {
            return new endpoint.BaseUrlProvider(talleVikProvider.get());
        }

        /**
         * Creates a CheckoutItemMapper inline on each call, along with a basket source, cache and
         * tracker built through their own builders. The preferences, scope and checkout items
         * factory come from shared providers.
         */
        private checkout.CheckoutItemsRepository checkoutItemsRepository() {
            return new checkout.CheckoutItemsRepository(preferencesProvider.get(), applicationScopeProvider.get(), new checkoutmappers.CheckoutItemMapper(), basketItemsSource(), checkoutItemsFactoryProvider.get(), basketItemsCache(), basketItemsTracker());
        }

        /**
         * Creates a new DurationUnits for each formatter.
         */
        private DurationFormatter durationFormatter() {
            return new DurationFormatter(new formatters.DurationUnits());
        }

        /**
         * Needs both the application context and the locale manager; the factory receives them
         * after utilitiesModule, in that order.
         */
        private dates.PrettyDateFormatter prettyDateFormatter() {
            return UtilitiesModule_ProvidesPrettyDateFormatter$di_releaseFactory.providesPrettyDateFormatter$di_release(utilitiesModule,
                    bB.b_2.a(applicationContextModule), appLocaleManagerProvider.get());
        }
    }
}
