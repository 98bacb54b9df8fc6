/*
 * Builds and connects the app's long-lived objects, covering configuration, logging, analytics,
 * networking, startup and location storage, inside one private component class. Shared objects sit
 * in provider fields, each made from a numbered SwitchingProvider that receives this component,
 * and most are passed through eB.b_2.d before being stored. Per-call objects come from the private
 * create methods, which call new or a module factory on every call and take shared parts from
 * those fields with get(). initModules1 must run before initModules2, because the second method
 * completes the feature-management provider whose field the first one assigns.
 */
package app.di3;

import startup.AppInitializer;

import eventtracking.EventDispatcher;

import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.braze.Braze;
import com.google.gson.Gson;
import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.base.AnalyticsTagTool;
import com.renvalio.analytics.branchio.BranchIoWrapper;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations;
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.braze.ButtonStyle2;
import com.renvalio.di.bootstrapping.initializers.BufferedEventsInitializer;
import com.renvalio.di.bootstrapping.initializers.CountrySwitchTokenExchangeAndTenantCheckerInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallerInfoInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawayPrefsInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawaySearchLocationMigrationInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTokenMigrationInitializer;
import com.renvalio.di.bootstrapping.initializers.LiveOrderNotificationChannelInitializer;
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer;
import com.renvalio.di.bootstrapping.initializers.RavelinInitializer;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFacebookAnalyticsToolFactory;
import com.renvalio.di.modules.AppModule;
import com.renvalio.di.modules.AppModule_ProvidesPublishingPlatformFactory;
import com.renvalio.di.modules.BasketModule;
import com.renvalio.di.modules.ConfigurationModule;
import com.renvalio.di.modules.CookiesPreferenceModule;
import com.renvalio.di.modules.DataStoreModule;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.KirkModule;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesRecentSearchDaoFactory;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesRecentSearchRepositoryFactory;
import com.renvalio.di.modules.LoggingModule;
import com.renvalio.di.modules.MapsModule;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.NetworkModule_ProvidesConversationNetworkInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesDefaultHeadersInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesGson$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory;
import com.renvalio.di.modules.OffersModule;
import com.renvalio.di.modules.PreferencesModule;
import com.renvalio.di.modules.ResourcesModule_ProvidesResourcesFactory;
import com.renvalio.di.modules.SensitiveInformationConsentModule;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory;
import com.renvalio.di.modules.WebBrowserModule;
import com.renvalio.di.tracking.AppLaunchEventTracker;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;
import com.renvalio.experiment.fullstack.DeliveryFees2;
import com.renvalio.experiment.fullstack.AvatarVariant;
import com.renvalio.experiment.fullstack.MenuFeature;
import com.renvalio.experiment.fullstack.SnowplowPipelineExperimentImpressionsFeature;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.renvalio.versionstatus.api.client.AppUpdateService;
import formatting.CarouselSubtitle;
import formatting.CarouselSubtitleFormatter;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import qE.N_2;

/**
 * Outer holder whose only member shown is the private nested implementation; code outside
 * AppComponent cannot name AppComponentImpl directly.
 */
public final class AppComponent {

    /**
     * Keeps one provider field per shared dependency plus the module instances, and builds
     * everything else on demand. Fields assigned in initModules1 and initModules2 are null until
     * those methods run, so a create method that reads one of them earlier fails with a
     * NullPointerException.
     */
    private static final class AppComponentImpl extends ApplicationBase {
        private eB.g_2<config.LocaleConfig> localeConfigProvider;
        private eB.g_2<eventconfig.EventConfig> eventConfigProvider;
        /**
         * Holds a whole Set of AppInitializer objects under one provider, index 6 in initModules1.
         */
        private eB.g_2<Set<AppInitializer>> appInitializersProvider;
        private eB.g_2<startup.InitialSetup> initialSetupProvider;
        private eB.g_2<environment.ServiceEnvironment> serviceEnvironmentProvider;
        private eB.g_2<session.SessionStore> sessionStoreProvider;
        private eB.g_2<app.brand.AppInfo> appInfoProvider;
        private eB.g_2<com.renvalio.kirk.KirkService> kirkServiceProvider;
        private eB.g_2<com.renvalio.app.prefs.DispatcherData> dispatcherDataProvider;
        private eB.g_2<diagnostics.DiagnosticsStore> diagnosticsStoreProvider;
        private eB.g_2<logging.LogHandler> logHandlerProvider;
        private eB.g_2<startup.FeatureManagement> featureManagementProvider;
        private eB.g_2<logging.CrashLogger> crashLoggerProvider;
        private eB.g_2<logging.LogWriter> logWriterProvider;
        private eB.g_2<coroutines.CoroutineDispatchers> coroutineDispatchersProvider;
        private eB.g_2<SnowplowFactory> snowplowFactoryProvider;
        private eB.g_2<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
        private eB.g_2<FacebookWrapper> facebookWrapperProvider;
        private eB.g_2<Braze> brazeProvider;
        private eB.g_2<AnalyticsEventBuffer> analyticsEventBufferProvider;
        private eB.g_2<locationstore.LocationStore> locationStoreProvider;
        private eB.g_2<BranchIoWrapper> branchIoWrapperProvider;
        private eB.g_2<BufferedEventsInitializer> bufferedEventsInitializerProvider;
        private eB.g_2<logging.AccountLog> accountLogProvider;
        private eB.g_2<locale.AppLocaleManager> appLocaleManagerProvider;
        private eB.g_2<RavelinInitializer> ravelinInitializerProvider;
        private eB.g_2<ButtonStyle2> buttonStyleProvider;
        private eB.g_2<GlobalContextConsentProvider> globalContextConsentProviderProvider;
        private eB.g_2<CountrySwitchTokenExchangeAndTenantCheckerInitializer> countrySwitchTokenExchangeAndTenantCheckerInitializerProvider;
        private eB.g_2<JetEventTracker> jetEventTrackerProvider;
        private eB.g_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;
        private eB.g_2<SnowplowTracker> snowplowTrackerProvider;
        private eB.g_2<appstart.AppStartTimeLogger> appStartTimeLoggerProvider;
        private eB.g_2<privacy.PrivacySettings> privacySettingsProvider;
        private eB.g_2<AppLaunchEventTracker> appLaunchEventTrackerProvider;
        private eB.g_2<Analytics> analyticsProvider;
        private eB.g_2<appstatus.AppStatusStore> appStatusStoreProvider;
        private eB.g_2<OptionalTrackingManager> optionalTrackingManagerProvider;
        private eB.g_2<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;
        private eB.g_2<EventLogger> eventLoggerProvider;
        private eB.g_2<Cache> cacheProvider;
        private eB.g_2<OkHttpClient> okHttpClientProvider;
        private eB.g_2<startup.ClientSetup> clientSetupProvider;
        private eB.g_2<startup.StartupConfig> startupConfigProvider;
        private eB.g_2<startup.StartupSettings> startupSettingsProvider;
        private eB.g_2<startup.StartupCoordinator> startupCoordinatorProvider;
        private eB.g_2<SnowplowPipelineExperimentImpressionsFeature> snowplowPipelineExperimentImpressionsFeatureProvider;
        private eB.g_2<LocaleInitializer> localeInitializerProvider;
        private eB.g_2<appstate.AppStateManager> appStateManagerProvider;
        /**
         * Like appInitializersProvider, a single provider for a Set; it gets index 36 in
         * initModules2.
         */
        private eB.g_2<Set<startup.StartupInitializer>> startupInitializersProvider;
        private eB.g_2<LegacyTakeawayPrefsInitializer> legacyTakeawayPrefsInitializerProvider;
        private eB.g_2<com.privomex.notifications.live.work.LiveOrderNotificationWorkManager> liveOrderNotificationWorkManagerProvider;
        private eB.g_2<sync.SyncManager> syncManagerProvider;
        private eB.g_2<LocationDatabase> locationDatabaseProvider;
        private eB.g_2<money.MoneyFormatter> moneyFormatterProvider;
        private eB.g_2<locationstorage.LocationStorage> locationStorageProvider;
        /**
         * Typed as plain Object and stored through eB.i_2.b rather than eB.b_2.d; see
         * initModules2.
         */
        private eB.g_2<Object> sharedObjectProvider;
        private eB.g_2<LegacyTakeawaySearchLocationMigrationInitializer> legacyTakeawaySearchLocationMigrationInitializerProvider;
        private eB.g_2<ordering.OrderingState> orderingStateProvider;
        private eB.g_2<bundles.BundleStore> bundleStoreProvider;
        private eB.g_2<AccountManager> accountManagerProvider;
        private eB.g_2<String> stringValueProvider;
        private eB.g_2<InstallerInfoInitializer> installerInfoInitializerProvider;
        private eB.g_2<com.renvalio.app.prefs.DebugPrefsUtil> debugPrefsUtilProvider;
        private eB.g_2<SharedPreferences> sharedPreferencesProvider;
        private eB.g_2<com.renvalio.app.prefs.DebugPreferences> debugPreferencesProvider;
        private eB.g_2<AppComponentConfig> appComponentConfigProvider;
        private eB.g_2<LiveOrderNotificationChannelInitializer> liveOrderNotificationChannelInitializerProvider;
        private eB.g_2<app.brand.CountryCode> countryCodeProvider;
        private eB.g_2<app.brand.AppConfiguration> appConfigurationProvider;
        /**
         * Same instance as this, kept in a final field and handed to every SwitchingProvider, so
         * each provider is built with a reference to this component.
         */
        private final AppComponentImpl self2 = this;
        /**
         * Read through bB.b_2.a wherever a create method needs the value it yields, for example
         * createDeviceInfo, createResources, createDeviceStorage and createMediaLoader.
         */
        private final bB.a_2 contextModule;
        private final ConfigurationModule configurationModule;
        /**
         * Passed as the first argument to the publishing-platform factory in
         * createPublishingPlatform.
         */
        private final AppModule appModule;
        /**
         * Supplies createConversationNetworkInterceptor, createDefaultHeadersInterceptor,
         * createGson and the JSON serializer in createVersionStatusClient.
         */
        private final NetworkModule networkModule;
        private final KirkModule kirkModule;
        /**
         * createAppCoroutineScope hands this same instance to both of its module factories.
         */
        private final UtilitiesModule utilitiesModule;
        /**
         * Used by createFacebookAnalyticsTool together with the component config and the Facebook
         * wrapper.
         */
        private final AnalyticsModule analyticsModule;
        /**
         * Passed with device info and the bB.b_2.a value to the cookie-consent factory.
         */
        private final cookies.CookiesModule cookiesModule;
        /**
         * Feeds both the recent-search DAO factory and the repository factory, which are chained
         * in createRecentSearchRepository.
         */
        private final LocationPersistenceModule locationPersistenceModule;

        /**
         * Returns a new checker on each call. The status source and build info are made for it
         * here, while the crash logger and status store come from provider fields.
         */
        private appstatus.AppStatusChecker createAppStatusChecker() {
            return new appstatus.AppStatusChecker(createAppStatusSource(), crashLoggerProvider.get(), createBuildInfo(),
                    appStatusStoreProvider.get());
        }

        /**
         * Each call wraps a formatting config made for it by createFormattingConfig.
         */
        private formatting.DisplayFormatter createDisplayFormatter() {
            return new formatting.DisplayFormatter(createFormattingConfig());
        }

        /**
         * Uses no provider field; both the formatter and its CarouselSubtitle are new objects on
         * every call.
         */
        private CarouselSubtitleFormatter createCarouselSubtitleFormatter() {
            return new CarouselSubtitleFormatter(new CarouselSubtitle());
        }

        /**
         * Reads the country code from countryCodeProvider (index 1) when the settings are built.
         */
        private AvatarVariant.Settings createAvatarVariantSettings() {
            return new AvatarVariant.Settings(countryCodeProvider.get());
        }

        /**
         * Hands construction to OrderingServiceFactory.create, pairing a repository made for this
         * call with app configuration (index 5), the crash logger and the component config (index
         * 2).
         */
        private ordering.OrderingService createOrderingService() {
            return orderingmodule.OrderingServiceFactory.create(createOrderingRepository(), appConfigurationProvider.get(),
                    crashLoggerProvider.get(), appComponentConfigProvider.get());
        }

        /**
         * Wraps an experiment client from createExperimentClient. DeliveryFees2, AvatarVariant,
         * MenuFeature and ExperimentFeature each call that method again rather than sharing a
         * client stored here.
         */
        private appstatus.AppStatusExperiment createAppStatusExperiment() {
            return new appstatus.AppStatusExperiment(createExperimentClient());
        }

        /**
         * Combines rules from createEventRules with shared dispatchers (index 20) and dispatcher
         * data (index 16). createEventDispatcher calls this, so every dispatcher it builds gets a
         * router of its own.
         */
        private eventrouting.EventRouter createEventRouter() {
            return new eventrouting.EventRouter(createEventRules(), coroutineDispatchersProvider.get(),
                    dispatcherDataProvider.get());
        }

        private DeliveryFees2 createDeliveryFees() {
            return new DeliveryFees2(createExperimentClient());
        }

        /**
         * Both arguments are made during the call: the client through createExperimentClient and
         * the settings through createAvatarVariantSettings, which reads the country code.
         */
        private AvatarVariant createAvatarVariant() {
            return new AvatarVariant(createExperimentClient(), createAvatarVariantSettings());
        }

        /**
         * Passes appModule and the component config to the module's publishing-platform factory.
         * Nothing here stores the result, so repeated calls repeat the factory call.
         */
        private config.PublishingPlatform createPublishingPlatform() {
            return AppModule_ProvidesPublishingPlatformFactory.providesPublishingPlatform(appModule,
                    appComponentConfigProvider.get());
        }

        /**
         * Locale config comes from the provider built with index 7.
         */
        private appstatus.AppStatusLocale createAppStatusLocale() {
            return new appstatus.AppStatusLocale(localeConfigProvider.get());
        }

        /**
         * Both the parser and its ParserConfig are new on every call, with no shared state.
         */
        private parsing.Parser createParser() {
            return new parsing.Parser(new parsing.ParserConfig());
        }

        /**
         * Three collaborators are built for the call: an experiment client, an ExperimentTalleVik
         * keyed by the country code, and a tracker from createExperimentTracker.
         */
        private com.renvalio.experiment.fullstack.ExperimentFeature createExperimentFeature() {
            return new com.renvalio.experiment.fullstack.ExperimentFeature(createExperimentClient(),
                    createExperimentTalleVik(), createExperimentTracker());
        }

        private MenuFeature createMenuFeature() {
            return new MenuFeature(createExperimentClient());
        }

        /**
         * Device info is rebuilt through createDeviceInfo on each call and passed with the
         * bB.b_2.a value for contextModule.
         */
        private cookieconsent.CookieConsent createCookieConsent() {
            return cookies.CookieConsentFactory.create(cookiesModule, createDeviceInfo(), bB.b_2.a(contextModule));
        }

        /**
         * An update API made for the call is joined with the shared service environment (index
         * 12).
         */
        private AppUpdateService createAppUpdateService() {
            return appupdate.AppUpdateServiceFactory.create(createAppUpdateApi(), serviceEnvironmentProvider.get());
        }

        /**
         * Built by the network module's factory from the component config (index 2).
         */
        private interceptors.ConversationNetworkInterceptor createConversationNetworkInterceptor() {
            return NetworkModule_ProvidesConversationNetworkInterceptor$di_releaseFactory.providesConversationNetworkInterceptor$di_release(networkModule,
                    appComponentConfigProvider.get());
        }

        private com.renvalio.experiment.fullstack.ExperimentTalleVik createExperimentTalleVik() {
            return new com.renvalio.experiment.fullstack.ExperimentTalleVik(countryCodeProvider.get());
        }

        /**
         * Joins a location provider and settings built for the call, the shared location storage,
         * and a new LocationMapper.
         */
        private locationsearch.LocationSearchService createLocationSearchService() {
            return new locationsearch.LocationSearchService(createLocationProvider(), locationStorageProvider.get(),
                    new locationmapping.LocationMapper(), createLocationSettings());
        }

        /**
         * Reads locationDatabaseProvider on each call. createRecentSearchRepository calls this, so
         * every repository build runs the DAO factory again.
         */
        private recentsearch.RecentSearchDao createRecentSearchDao() {
            return LocationPersistenceModule_ProvidesRecentSearchDaoFactory.providesRecentSearchDao(locationPersistenceModule,
                    locationDatabaseProvider.get());
        }

        /**
         * One module reference serves both factories. The application-scope factory runs first and
         * its result goes to the coroutine-scope factory, and both run again on every call because
         * nothing here keeps the result.
         */
        private N_2 createAppCoroutineScope() {
            UtilitiesModule module = utilitiesModule;
            return UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory.providesAppApplicationCoroutineScope$di_release(module,
                    UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory.providesAppApplicationScope$di_release(module));
        }

        /**
         * Takes preferences from createSharedPreferences rather than from
         * sharedPreferencesProvider, along with settings built for the call and the shared
         * dispatchers and country code.
         */
        private prompts.PromptManager createPromptManager() {
            return new prompts.PromptManager(createPromptSettings(), createSharedPreferences(),
                    coroutineDispatchersProvider.get(), countryCodeProvider.get());
        }

        /**
         * Mixes provider-field objects (dispatchers, event logger at index 32, event config, crash
         * logger and event buffer) with a router and coroutine scope created for this call.
         * Building two dispatchers therefore yields two routers and runs the scope factories
         * twice.
         */
        private EventDispatcher createEventDispatcher() {
            return new EventDispatcher(coroutineDispatchersProvider.get(), eventLoggerProvider.get(),
                    eventConfigProvider.get(), createEventRouter(), crashLoggerProvider.get(), createAppCoroutineScope(),
                    analyticsEventBufferProvider.get());
        }

        /**
         * Combines the bB.b_2.a value, app info (index 13) and debug preferences.
         * createCookieConsent calls this on every consent it builds.
         */
        private deviceinfo.DeviceInfo createDeviceInfo() {
            return new deviceinfo.DeviceInfo(bB.b_2.a(contextModule), appInfoProvider.get(), debugPreferencesProvider.get());
        }

        /**
         * Builds the DAO first through createRecentSearchDao, then passes it to the module's
         * repository factory.
         */
        private recentsearchdata.RecentSearchRepository createRecentSearchRepository() {
            return LocationPersistenceModule_ProvidesRecentSearchRepositoryFactory.providesRecentSearchRepository(locationPersistenceModule,
                    createRecentSearchDao());
        }

        /**
         * Derived from the bB.b_2.a value by the resources module factory on each call.
         */
        private Resources createResources() {
            return ResourcesModule_ProvidesResourcesFactory.providesResources(bB.b_2.a(contextModule));
        }

        private localisation.LocalisationConfig createLocalisationConfig() {
            return new localisation.LocalisationConfig(countryCodeProvider.get());
        }

        private formatting.LabelFormatter createLabelFormatter() {
            return new formatting.LabelFormatter(new formatting.LabelBuilder());
        }

        /**
         * Receives only the bB.b_2.a value. createVersionStatusClient builds one of these for each
         * client.
         */
        private devicestorage.DeviceStorage createDeviceStorage() {
            return new devicestorage.DeviceStorage(bB.b_2.a(contextModule));
        }

        /**
         * Event context takes app info (index 13) and country code (index 1), both read when the
         * object is built.
         */
        private eventcontext.EventContextProvider createEventContextProvider() {
            return new eventcontext.EventContextProvider(appInfoProvider.get(), countryCodeProvider.get());
        }

        /**
         * Combines a version status client and update settings made for the call with shared
         * dispatchers and app info. createVersionStatusClient builds its own DeviceStorage, so
         * that whole chain is rebuilt on each call.
         */
        private updatecheck.UpdateChecker createUpdateChecker() {
            return new updatecheck.UpdateChecker(coroutineDispatchersProvider.get(), createVersionStatusClient(),
                    createUpdateSettings(), appInfoProvider.get());
        }

        /**
         * Built from the service environment (index 12) and the country code (index 1).
         */
        private endpoints.EndpointConfig createEndpointConfig() {
            return new endpoints.EndpointConfig(serviceEnvironmentProvider.get(), countryCodeProvider.get());
        }

        /**
         * Image config and image cache are created for the call and joined with the bB.b_2.a
         * value.
         */
        private media.MediaLoader createMediaLoader() {
            return new media.MediaLoader(bB.b_2.a(contextModule), createImageConfig(), createImageCache());
        }

        /**
         * Comes from analyticsModule's factory, using the component config (index 2) and the
         * Facebook wrapper (index 23).
         */
        private AnalyticsTagTool createFacebookAnalyticsTool() {
            return AnalyticsModule_ProvidesFacebookAnalyticsToolFactory.providesFacebookAnalyticsTool(analyticsModule,
                    appComponentConfigProvider.get(), facebookWrapperProvider.get());
        }

        private tenancy.TenantConfig createTenantConfig() {
            return new tenancy.TenantConfig(countryCodeProvider.get());
        }

        /**
         * Uses the OkHttp client held by okHttpClientProvider (index 10), takes the Kotlin JSON
         * serializer from networkModule, and builds a version status config and a DeviceStorage
         * for this client alone.
         */
        private com.renvalio.versionstatus.api.client.VersionStatusClient createVersionStatusClient() {
            return appupdate.VersionStatusClientFactory.create(okHttpClientProvider.get(),
                    NetworkModule_ProvidesKotlinJsonSerializer$di_releaseFactory.providesKotlinJsonSerializer$di_release(networkModule),
                    createVersionStatusConfig(), coroutineDispatchersProvider.get(), debugPreferencesProvider.get(),
                    createDeviceStorage());
        }

        /**
         * App info (index 13) plus country code (index 1); createCountrySnowplowUrl reads the same
         * two providers.
         */
        private CountrySnowplowDefaultConfigurations createCountrySnowplowDefaultConfigurations() {
            return new CountrySnowplowDefaultConfigurations(appInfoProvider.get(), countryCodeProvider.get());
        }

        // Wires the first batch of singleton providers; the number picks what SwitchingProvider builds.
        private void initModules1(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 contextModule,
                BasketModule basketModule, cookies.CookiesModule cookiesModule, cookies.ConsentModule consentModule,
                ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule,
                DataStoreModule dataStoreModule, featuremanagement.FeatureManagementModule featureFlagManagementModule,
                EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule,
                thirdpartyconsent.ThirdPartyConsentManagerModule thirdPartyConsentManagerModule,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule,
                UtilitiesModule utilitiesModule, WebBrowserModule webBrowserModule) {
            // Indexes do not follow field order. This line stores index 2 and the next stores
            // index 1, and across initModules1 and initModules2 no index is used twice.
            this.appComponentConfigProvider = eB.b_2.d(new SwitchingProvider<>(self2, 2));
            this.countryCodeProvider = eB.b_2.d(new SwitchingProvider<>(self2, 1));
            this.appConfigurationProvider = eB.b_2.d(new SwitchingProvider<>(self2, 5));
            this.localeConfigProvider = eB.b_2.d(new SwitchingProvider<>(self2, 7));
            this.appInitializersProvider = eB.b_2.d(new SwitchingProvider<>(self2, 6));
            this.initialSetupProvider = eB.b_2.d(new SwitchingProvider<>(self2, 8));
            this.serviceEnvironmentProvider = eB.b_2.d(new SwitchingProvider<>(self2, 12));
            this.appInfoProvider = eB.b_2.d(new SwitchingProvider<>(self2, 13));
            this.kirkServiceProvider = eB.b_2.d(new SwitchingProvider<>(self2, 11));
            this.dispatcherDataProvider = eB.b_2.d(new SwitchingProvider<>(self2, 16));
            this.diagnosticsStoreProvider = eB.b_2.d(new SwitchingProvider<>(self2, 15));
            this.logHandlerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 18));
            // Delegates are filled in later to break dependency cycles.
            this.featureManagementProvider = new eB.a_2<>();
            // Assigned before the log-writer provider (index 17) is built, and completed two lines
            // below with index 14 within this same method.
            this.crashLoggerProvider = new eB.a_2<>();
            this.logWriterProvider = eB.b_2.d(new SwitchingProvider<>(self2, 17));
            // Completes the crash-logger holder with the provider for index 14. The field itself
            // is not reassigned, so anything that already read it holds this same reference.
            eB.a_2.a(this.crashLoggerProvider, eB.b_2.d(new SwitchingProvider<>(self2, 14)));
            this.coroutineDispatchersProvider = eB.b_2.d(new SwitchingProvider<>(self2, 20));
            this.snowplowFactoryProvider = eB.b_2.d(new SwitchingProvider<>(self2, 19));
            this.firebaseAnalyticsWrapperProvider = eB.b_2.d(new SwitchingProvider<>(self2, 22));
            this.facebookWrapperProvider = eB.b_2.d(new SwitchingProvider<>(self2, 23));
            // Stored as a bare SwitchingProvider and not passed through eB.b_2.d like its
            // neighbours. The same holds for privacySettingsProvider,
            // snowplowPipelineExperimentImpressionsFeatureProvider and bundleStoreProvider in
            // initModules2.
            this.brazeProvider = new SwitchingProvider<>(self2, 25);
            this.branchIoWrapperProvider = eB.b_2.d(new SwitchingProvider<>(self2, 24));
            this.appLocaleManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 27));
            this.globalContextConsentProviderProvider = eB.b_2.d(new SwitchingProvider<>(self2, 28));
            // Index 29 is the highest one used in this first batch.
            this.jetEventTrackerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 29));
        }

        /**
         * Takes the network module's Gson and passes it through GsonFactory.create, running both
         * steps on each call.
         */
        private Gson createGson() {
            return serialization.GsonFactory.create(NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(networkModule));
        }

        /**
         * Builds preferences through createSharedPreferences on each call and adds the shared app
         * configuration (5), country code (1) and locale manager (27).
         */
        private interceptors.DefaultHeadersInterceptor createDefaultHeadersInterceptor() {
            return NetworkModule_ProvidesDefaultHeadersInterceptor$di_releaseFactory.providesDefaultHeadersInterceptor$di_release(networkModule,
                    createSharedPreferences(), appConfigurationProvider.get(), countryCodeProvider.get(),
                    appLocaleManagerProvider.get());
        }

        /**
         * Wraps whatever eventLoggerProvider (index 32) returns at the time of the call.
         */
        private eventtracking.EventLoggerAdapter createEventLoggerAdapter() {
            return new eventtracking.EventLoggerAdapter(eventLoggerProvider.get());
        }

        /**
         * Same two inputs as createCountrySnowplowDefaultConfigurations, read again for this
         * object.
         */
        private CountrySnowplowUrl createCountrySnowplowUrl() {
            return new CountrySnowplowUrl(appInfoProvider.get(), countryCodeProvider.get());
        }

        // Wires the second batch of singleton providers.
        private void initModules2(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 contextModule,
                BasketModule basketModule, cookies.CookiesModule cookiesModule, cookies.ConsentModule consentModule,
                ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule,
                DataStoreModule dataStoreModule, featuremanagement.FeatureManagementModule featureFlagManagementModule,
                EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule,
                thirdpartyconsent.ThirdPartyConsentManagerModule thirdPartyConsentManagerModule,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule,
                UtilitiesModule utilitiesModule, WebBrowserModule webBrowserModule) {
            // Indexes here fill those left out of initModules1, such as 26, 21, 10, 9, 4, 3 and 0,
            // and then run on from 30.
            this.snowplowTrackerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 26));
            this.privacySettingsProvider = new SwitchingProvider<>(self2, 30);
            this.analyticsProvider = eB.b_2.d(new SwitchingProvider<>(self2, 31));
            this.optionalTrackingManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 21));
            this.eventLoggerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 32));
            this.cacheProvider = eB.b_2.d(new SwitchingProvider<>(self2, 33));
            // The client stored here is the one createVersionStatusClient reads through get().
            this.okHttpClientProvider = eB.b_2.d(new SwitchingProvider<>(self2, 10));
            this.clientSetupProvider = eB.b_2.d(new SwitchingProvider<>(self2, 9));
            this.startupConfigProvider = eB.b_2.d(new SwitchingProvider<>(self2, 34));
            this.startupSettingsProvider = eB.b_2.d(new SwitchingProvider<>(self2, 35));
            this.startupCoordinatorProvider = eB.b_2.d(new SwitchingProvider<>(self2, 4));
            // Bare SwitchingProvider with no eB.b_2.d wrapping, like privacySettingsProvider and
            // bundleStoreProvider in this method.
            this.snowplowPipelineExperimentImpressionsFeatureProvider = new SwitchingProvider<>(self2, 37);
            this.appStateManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 38));
            this.startupInitializersProvider = eB.b_2.d(new SwitchingProvider<>(self2, 36));
            // Links the feature-management holder made in initModules1 to the provider for index
            // 3. This is the only line in the two methods that completes that holder.
            eB.a_2.a(this.featureManagementProvider, eB.b_2.d(new SwitchingProvider<>(self2, 3)));
            // Index 0 is assigned near the end even though it is the lowest number; position in
            // this method does not follow index.
            this.liveOrderNotificationWorkManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 0));
            this.syncManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 39));
            this.moneyFormatterProvider = eB.b_2.d(new SwitchingProvider<>(self2, 40));
            // The only field in these two methods wrapped through eB.i_2.b instead of eB.b_2.d;
            // its type is plain Object.
            this.sharedObjectProvider = eB.i_2.b(new SwitchingProvider<>(self2, 41));
            this.orderingStateProvider = eB.b_2.d(new SwitchingProvider<>(self2, 43));
            this.bundleStoreProvider = new SwitchingProvider<>(self2, 44);
            this.accountManagerProvider = eB.b_2.d(new SwitchingProvider<>(self2, 47));
            this.stringValueProvider = eB.b_2.d(new SwitchingProvider<>(self2, 48));
            this.debugPrefsUtilProvider = eB.b_2.d(new SwitchingProvider<>(self2, 49));
            // This field is set here, but createPromptManager and createDefaultHeadersInterceptor
            // take their preferences from createSharedPreferences instead.
            this.sharedPreferencesProvider = eB.b_2.d(new SwitchingProvider<>(self2, 50));
        }
    }
}
