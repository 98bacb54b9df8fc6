/*
 * Builds the application's object graph. AppComponentImpl keeps a provider field for each binding
 * and assigns each one a SwitchingProvider keyed by a fixed binding number inside initialize,
 * initialize2, initialize3 and initialize4, wrapping some of them in eB.b_2.d or eB.i_2.b. Private
 * create methods assemble helper objects on demand by calling get() on those fields and on one
 * another, so one request such as createAccountSessionManager fans out into a chain of nested
 * create calls. Static get methods take the component as an argument and hand its fields, modules
 * or newly created objects to other code. Most create methods dereference provider fields, so
 * calling one before the initialize method that assigns those fields ends in a
 * NullPointerException.
 */
package app.di3;

import android.content.SharedPreferences;
import assistive.AssistiveTextData;
import com.privomex.unified.toprank.branotix.network.BranoTixApi;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;
import com.renvalio.analytics.gtm.BootstrapGtmSdk;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;
import com.renvalio.app.JEApplication;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady;
import com.renvalio.di.bootstrapping.Bootstrapper;
import com.renvalio.di.bootstrapping.initializers.ActivityLifecycleCallbacksInitializer;
import com.renvalio.di.bootstrapping.initializers.AnalyticsInitializer;
import com.renvalio.di.bootstrapping.initializers.AuthStateProviderInitializer;
import com.renvalio.di.bootstrapping.initializers.BootstrapCompleteInitializer;
import com.renvalio.di.bootstrapping.initializers.BrazeInitializer;
import com.renvalio.di.bootstrapping.initializers.BufferedEventsInitializer;
import com.renvalio.di.bootstrapping.initializers.CoilInitializer;
import com.renvalio.di.bootstrapping.initializers.CountrySwitchTokenExchangeAndTenantCheckerInitializer;
import com.renvalio.di.bootstrapping.initializers.CrashLogInitializer;
import com.renvalio.di.bootstrapping.initializers.DebugAccessInitializer;
import com.renvalio.di.bootstrapping.initializers.DeleteUnknownSearchHistoryInitializer;
import com.renvalio.di.bootstrapping.initializers.FeedbackInitializer;
import com.renvalio.di.bootstrapping.initializers.GtmSdkInitializer;
import com.renvalio.di.bootstrapping.initializers.HapticsInitializer;
import com.renvalio.di.bootstrapping.initializers.InstabugInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallerInfoInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawayPrefsInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawaySearchLocationMigrationInitializer;
import com.renvalio.di.bootstrapping.initializers.LegacyTokenMigrationInitializer;
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer;
import com.renvalio.di.bootstrapping.initializers.NotificationsLoggerInitializer;
import com.renvalio.di.bootstrapping.initializers.PieViewLibraryInitializer;
import com.renvalio.di.bootstrapping.initializers.LannoRoInitializer;
import com.renvalio.di.bootstrapping.initializers.RavelinInitializer;
import com.renvalio.di.bootstrapping.initializers.SendbirdInitializer;
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer;
import com.renvalio.di.config.JetBuildConfig;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AppModule;
import com.renvalio.di.modules.AuthorizationApiModule_ProvidesAuthenticationClientFactory;
import com.renvalio.di.modules.BasketModule;
import com.renvalio.di.modules.ConfigurationModule;
import com.renvalio.di.modules.CookiesPreferenceModule;
import com.renvalio.di.modules.DataStoreModule;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.KirkModule;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.LoggingModule;
import com.renvalio.di.modules.MapsModule;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.NetworkModule_ProvidesGson$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKongRetrofit$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesRetrofit$di_releaseFactory;
import com.renvalio.di.modules.OffersModule;
import com.renvalio.di.modules.PreferencesModule;
import com.renvalio.di.modules.PreferencesModule_ProvidesCookiesPreferences$di_releaseFactory;
import com.renvalio.di.modules.PreferencesModule_ProvidesPreferences$di_releaseFactory;
import com.renvalio.di.modules.SensitiveInformationConsentModule;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.WebBrowserModule;
import com.renvalio.di.tracking.AppLaunchEventTracker;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.renvalio.versionstatus.api.client.OfflineStatusService;
import com.squareup.picasso.t_2;
import com.takeaway.android.repositories.database.searchhistory.LocationHistoryDatabase;
import parsing.JsonDecoder;

import lF.x_2;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Encloses AppComponentImpl, the private nested class that holds the provider fields, the wiring
 * methods and the create methods.
 */
public final class AppComponent {

    /**
     * Every SwitchingProvider built in the initialize methods receives this instance through
     * appComponentImpl, together with its binding number. The provider fields start out null until
     * those methods fill them. The final module fields hold what the create methods and static
     * accessors read.
     */
    private static final class AppComponentImpl extends ApplicationBase {
        private eB.g_2<consent.ConsentManager> consentManagerProvider;
        private eB.g_2<membership.LannoRoRepository> lannoRoRepositoryProvider;
        /**
         * One of several OkHttpClient provider fields. createRetrofit reads this one, while
         * createKongRetrofit reads kongOkHttpClientProvider, so the two builders end up on
         * different clients.
         */
        private eB.g_2<OkHttpClient> okHttpClientProvider;
        private eB.g_2<LannoRoInitializer> lannoRoInitializerProvider;
        private eB.g_2<ratelimit.RateLimiter> rateLimiterProvider;
        private eB.g_2<Bootstrapper> bootstrapperProvider;
        private eB.g_2<session.SessionHolder> sessionHolderProvider;
        private eB.g_2<dispatch.DispatcherHolder> dispatcherHolderProvider;
        private eB.g_2<config.EnvironmentConfiguration> environmentConfigurationProvider;
        /**
         * Typed as plain Object, so a caller of get() has to cast the result before using it as
         * anything more specific.
         */
        private eB.g_2<Object> sharedInstanceProvider;
        private eB.g_2<dispatch.DispatcherRegistry> dispatcherRegistryProvider;
        private eB.g_2<com.renvalio.kirk.KirkClient> kirkClientProvider;
        private eB.g_2<androidx.work.c_2> workConfigurationProvider;
        private eB.g_2<channels.NotificationChannelFactory> notificationChannelFactoryProvider;
        private eB.g_2<CrashLogInitializer> crashLogInitializerProvider;
        private eB.g_2<alerts.NotificationChannelInitializer> notificationChannelInitializerProvider;
        private eB.g_2<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;
        private eB.g_2<deeplinks.DeepLinkHandler> deepLinkHandlerProvider;
        private eB.g_2<BranchAnalyticsTool> branchAnalyticsToolProvider;
        private eB.g_2<t_2> imageLoaderProvider;
        private eB.g_2<BootstrapGtmSdk> bootstrapGtmSdkProvider;
        private eB.g_2<com.renvalio.imageprovider.ImageUrlBuilder> imageUrlBuilderProvider;
        private eB.g_2<logging.CrashLogger> crashLoggerProvider;
        private eB.g_2<GtmSdkInitializer> gtmSdkInitializerProvider;
        private eB.g_2<com.renvalio.imageprovider.ImageSizeResolver> imageSizeResolverProvider;
        private eB.g_2<theme.ThemeManager> themeManagerProvider;
        private eB.g_2<com.renvalio.media.MediaLoader> mediaLoaderProvider;
        private eB.g_2<coroutines.CoroutineDispatchers> coroutineDispatchersProvider;
        private eB.g_2<ThemeManagerInitializer> themeManagerInitializerProvider;
        private eB.g_2<history.HistoryStore> historyStoreProvider;
        private eB.g_2<InstallationIdInitializer> installationIdInitializerProvider;
        private eB.g_2<history.HistoryRepository> historyRepositoryProvider;
        private eB.g_2<FirebaseTrackerV2> firebaseTrackerV2Provider;
        private eB.g_2<address.AddressRepository> addressRepositoryProvider;
        private eB.g_2<AnalyticsInitializer> analyticsInitializerProvider;
        private eB.g_2<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
        private eB.g_2<AnalyticsEventBuffer> analyticsEventBufferProvider;
        private eB.g_2<BufferedEventsInitializer> bufferedEventsInitializerProvider;
        private eB.g_2<RavelinInitializer> ravelinInitializerProvider;
        private eB.g_2<CountrySwitchTokenExchangeAndTenantCheckerInitializer> countrySwitchTokenExchangeAndTenantCheckerInitializerProvider;
        private eB.g_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;
        private eB.g_2<featuremanagement.FeatureManager> featureManagerProvider;
        private eB.g_2<AppLaunchEventTracker> appLaunchEventTrackerProvider;
        private eB.g_2<lifecycle.AppVisibilityTracker> appVisibilityTrackerProvider;
        private eB.g_2<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;
        private eB.g_2<EventLogger> eventLoggerProvider;
        private eB.g_2<lifecycle.AppStartupTracker> appStartupTrackerProvider;
        private eB.g_2<Cache> cacheProvider;
        private eB.g_2<BootstrapDependenciesThatNeedFeatureManagementReady> bootstrapDependenciesThatNeedFeatureManagementReadyProvider;
        private eB.g_2<OkHttpClient> baseOkHttpClientProvider;
        private eB.g_2<ActivityLifecycleCallbacksInitializer> activityLifecycleCallbacksInitializerProvider;
        private eB.g_2<NotificationsLoggerInitializer> notificationsLoggerInitializerProvider;
        private eB.g_2<InstabugInitializer> instabugInitializerProvider;
        private eB.g_2<PieViewLibraryInitializer> pieViewLibraryInitializerProvider;
        private eB.g_2<BrazeInitializer> brazeInitializerProvider;
        private eB.g_2<LocaleInitializer> localeInitializerProvider;
        private eB.g_2<BootstrapCompleteInitializer> bootstrapCompleteInitializerProvider;
        private eB.g_2<LegacyTakeawayPrefsInitializer> legacyTakeawayPrefsInitializerProvider;
        private eB.g_2<LocationHistoryDatabase> locationHistoryDatabaseProvider;
        private eB.g_2<LocationDatabase> locationDatabaseProvider;
        private eB.g_2<locations.SearchLocationMigrator> searchLocationMigratorProvider;
        private eB.g_2<LegacyTakeawaySearchLocationMigrationInitializer> legacyTakeawaySearchLocationMigrationInitializerProvider;
        private eB.g_2<DeleteUnknownSearchHistoryInitializer> deleteUnknownSearchHistoryInitializerProvider;
        private eB.g_2<AuthStateProviderInitializer> authStateProviderInitializerProvider;
        private eB.g_2<CoilInitializer> coilInitializerProvider;
        private eB.g_2<InstallerInfoInitializer> installerInfoInitializerProvider;
        private eB.g_2<com.renvalio.app.prefs.AppPreferences> appPreferencesProvider;
        private eB.g_2<debug.DebugAccessChecker> debugAccessCheckerProvider;
        private eB.g_2<DebugAccessInitializer> debugAccessInitializerProvider;
        private eB.g_2<com.renvalio.app.prefs.LegacyPreferences> legacyPreferencesProvider;
        private eB.g_2<FeedbackInitializer> feedbackInitializerProvider;
        private eB.g_2<authstate.AuthStateStore> authStateStoreProvider;
        private eB.g_2<SendbirdInitializer> sendbirdInitializerProvider;
        private eB.g_2<OkHttpClient> kongOkHttpClientProvider;
        private eB.g_2<converters.ConverterRegistry> converterRegistryProvider;
        private eB.g_2<HapticsInitializer> hapticsInitializerProvider;
        /**
         * Shares the x_2 type with the results of createRetrofit and createKongRetrofit, but this
         * one is a stored provider field. createAuthenticationService reads it, so authentication
         * uses what binding 52 supplies rather than an instance rebuilt on each call.
         */
        private eB.g_2<x_2> authRetrofitProvider;
        private eB.g_2<config.DeviceConfiguration> deviceConfigurationProvider;
        private eB.g_2<storage.TokenStorage> tokenStorageProvider;
        private eB.g_2<app.brand.AppConfiguration> appConfigurationProvider;
        private eB.g_2<tokens.TokenRepository> tokenRepositoryProvider;
        /**
         * A self reference set by a field initializer, so it is non-null before the constructor
         * body and anything it calls. It is the first argument to each SwitchingProvider.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * createPreferences and createCookiesPreferences pass this through bB.b_2.a to get the
         * argument for the preferences factories.
         */
        private final bB.a_2 applicationContextModule;
        private final ConfigurationModule configurationModule;
        /**
         * createKongRetrofit, createRetrofit, createApiErrorParser and createAuthErrorParser pass
         * this as the first argument to the NetworkModule factory methods, and getNetworkModule
         * returns it as is.
         */
        private final NetworkModule networkModule;
        private final PreferencesModule preferencesModule;
        private final LoggingModule loggingModule;
        private final MapsModule mapsModule;

        /**
         * Builds a new x_2 on each call from three parts: the client from
         * kongOkHttpClientProvider, a Gson from calling providesGson$di_release with
         * networkModule, and the value of appConfigurationProvider. It differs from createRetrofit
         * in both the client field and the converter argument, so the two are not substitutes.
         * kongOkHttpClientProvider is assigned in initialize under binding 54.
         */
        private x_2 createKongRetrofit() {
            return NetworkModule_ProvidesKongRetrofit$di_releaseFactory.providesKongRetrofit$di_release(networkModule, kongOkHttpClientProvider.get(),
                    NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(networkModule), appConfigurationProvider.get());
        }

        /**
         * Constructs a new JsonDecoder around a new JsonSanitizer on every call.
         * createJsonResponseParser calls it once per parser, so no decoder is shared between
         * parsers.
         */
        private JsonDecoder createJsonDecoder() {
            return new JsonDecoder(new parsing.JsonSanitizer());
        }

        /**
         * Static accessors of this form take the component as an explicit argument and return one
         * of its private fields, a module, or the result of a create method. Those that return a
         * field hand back whatever it holds at that moment, which is null before the field is
         * assigned.
         */
        static LoggingModule getLoggingModule(AppComponentImpl component) {
            return component.loggingModule;
        }

        /**
         * Returns the raw eB.g_2 type, so the caller gets no element type from this signature and
         * must cast after get(). The field is assigned in initialize under binding 71.
         */
        static eB.g_2 getFirebaseTrackerV2Provider(AppComponentImpl component) {
            return component.firebaseTrackerV2Provider;
        }

        /**
         * Runs createBrazeManager anew on each call; this accessor keeps nothing between calls.
         */
        static com.renvalio.braze.BrazeManager getBrazeManager(AppComponentImpl component) {
            return component.createBrazeManager();
        }

        static com.renvalio.experiment.fullstack.ExperimentClient getExperimentClient(AppComponentImpl component) {
            return component.createExperimentClient();
        }

        static time.TimeFormatter getTimeFormatter(AppComponentImpl component) {
            return component.createTimeFormatter();
        }

        /**
         * Wraps the logger from crashLoggerProvider in a new CrashReporter each time. The logger
         * comes from the provider field, and the reporter around it is not stored.
         */
        private kirkbridge.CrashReporter createCrashReporter() {
            return new kirkbridge.CrashReporter(crashLoggerProvider.get());
        }

        /**
         * Builds a SettingsReader over the value of appPreferencesProvider.
         * createAccountSessionManager calls it once for each session manager it creates.
         */
        private settings.SettingsReader createSettingsReader() {
            return new settings.SettingsReader(appPreferencesProvider.get());
        }

        // Provider wiring: the number picks the binding that SwitchingProvider builds.
        private void initialize(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 applicationContextModule, BasketModule basketModule, apimodules.ApiModule apiModule,
                apimodules.NetworkHelper networkHelper, ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule, DataStoreModule dataStoreModule,
                persistence.PersistenceHelper persistenceHelper, EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule, offers.OffersHelper offersHelper,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule, UtilitiesModule utilitiesModule,
                WebBrowserModule webBrowserModule) {
            // Binding numbers are fixed keys, not positions. This first assignment uses 51 and the
            // next uses 46, and the run 51, 46, 54, 53, 52 shows that moving a line does not
            // change which binding its field gets.
            legacyPreferencesProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 51));
            authStateStoreProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 46));
            kongOkHttpClientProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 54));
            converterRegistryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 53));
            // Binding 52 is assigned after 54 and 53, the two fields set just above it.
            authRetrofitProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 52));
            tokenStorageProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 56));
            tokenRepositoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 55));
            consentManagerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 45));
            okHttpClientProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 57));
            rateLimiterProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 58));
            sessionHolderProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 59));
            // Binding 42 goes through eB.i_2.b rather than eB.b_2.d. It is the sole such call
            // across the four initialize methods.
            sharedInstanceProvider = eB.i_2.b(new SwitchingProvider<>(appComponentImpl, 42));
            workConfigurationProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 60));
            // Stored as a bare SwitchingProvider without eB.b_2.d, like most initializer fields.
            // installationIdInitializerProvider in this method and
            // notificationChannelInitializerProvider in initialize3 are the two initializer fields
            // that are wrapped.
            crashLogInitializerProvider = new SwitchingProvider<>(appComponentImpl, 62);
            firebaseAnalyticsToolProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 65));
            branchAnalyticsToolProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 66));
            bootstrapGtmSdkProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 64));
            // Bindings 64, 65 and 66 are all assigned before this initializer's binding 63. The
            // same shape recurs below: 68 before 67, 71 before 70 and 73 before 72.
            gtmSdkInitializerProvider = new SwitchingProvider<>(appComponentImpl, 63);
            themeManagerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 68));
            themeManagerInitializerProvider = new SwitchingProvider<>(appComponentImpl, 67);
            installationIdInitializerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 69));
            firebaseTrackerV2Provider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 71));
            analyticsInitializerProvider = new SwitchingProvider<>(appComponentImpl, 70);
            analyticsEventBufferProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 73));
            bufferedEventsInitializerProvider = new SwitchingProvider<>(appComponentImpl, 72);
        }

        /**
         * Calls the preferences factory with preferencesModule and the value bB.b_2.a derives from
         * applicationContextModule. Nothing is stored, so each call goes back through the factory.
         */
        private SharedPreferences createPreferences() {
            return PreferencesModule_ProvidesPreferences$di_releaseFactory.providesPreferences$di_release(preferencesModule,
                    bB.b_2.a(applicationContextModule));
        }

        /**
         * Assembles a parser from four collaborators: a new decoder from createJsonDecoder, the
         * results of createJsonParserFactory and createJsonTypeRegistry, and a new
         * JsonErrorMapper. Each call therefore yields a parser with its own decoder and error
         * mapper.
         */
        private parsing.JsonResponseParser createJsonResponseParser() {
            return new parsing.JsonResponseParser(createJsonDecoder(), createJsonParserFactory(), createJsonTypeRegistry(), new parsing.JsonErrorMapper());
        }

        static MapsModule getMapsModule(AppComponentImpl component) {
            return component.mapsModule;
        }

        /**
         * Returns the field assigned in initialize under binding 45; read before then, it yields
         * null.
         */
        static eB.g_2 getConsentManagerProvider(AppComponentImpl component) {
            return component.consentManagerProvider;
        }

        static push.PushHandler getPushHandler(AppComponentImpl component) {
            return component.createPushHandler();
        }

        static AssistiveTextData getAssistiveTextData(AppComponentImpl component) {
            return component.createAssistiveTextData();
        }

        static recents.RecentSearchStore getRecentSearchStore(AppComponentImpl component) {
            return component.createRecentSearchStore();
        }

        /**
         * Reads environmentConfigurationProvider and deviceConfigurationProvider at call time and
         * passes both into a new AuthStateFactory, which is not kept.
         */
        private authstate.AuthStateFactory createAuthStateFactory() {
            return new authstate.AuthStateFactory(environmentConfigurationProvider.get(), deviceConfigurationProvider.get());
        }

        /**
         * Takes the same two inputs as createKirkEventReporter, the client from kirkClientProvider
         * and the logger from crashLoggerProvider. The two methods differ only in the class they
         * construct.
         */
        private kirkbridge.KirkErrorReporter createKirkErrorReporter() {
            return new kirkbridge.KirkErrorReporter(kirkClientProvider.get(), crashLoggerProvider.get());
        }

        private void initialize2(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 applicationContextModule, BasketModule basketModule, apimodules.ApiModule apiModule,
                apimodules.NetworkHelper networkHelper, ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule, DataStoreModule dataStoreModule,
                persistence.PersistenceHelper persistenceHelper, EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule, offers.OffersHelper offersHelper,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule, UtilitiesModule utilitiesModule,
                WebBrowserModule webBrowserModule) {
            // Continues the wiring with bindings 74 through 98. The initializer providers here are
            // stored bare, while each of the other fields here goes through eB.b_2.d.
            ravelinInitializerProvider = new SwitchingProvider<>(appComponentImpl, 74);
            countrySwitchTokenExchangeAndTenantCheckerInitializerProvider = new SwitchingProvider<>(appComponentImpl, 75);
            legacyTokenMigrationInitializerProvider = new SwitchingProvider<>(appComponentImpl, 76);
            featureManagerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 78));
            appLaunchEventTrackerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 80));
            appVisibilityTrackerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 81));
            applicationForegroundedObserverProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 79));
            appStartupTrackerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 82));
            // Binding 77 follows all of 78 to 82. Those are assigned in the five lines above to
            // featureManagerProvider, appLaunchEventTrackerProvider, appVisibilityTrackerProvider,
            // applicationForegroundedObserverProvider and appStartupTrackerProvider.
            bootstrapDependenciesThatNeedFeatureManagementReadyProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 77));
            activityLifecycleCallbacksInitializerProvider = new SwitchingProvider<>(appComponentImpl, 83);
            notificationsLoggerInitializerProvider = new SwitchingProvider<>(appComponentImpl, 84);
            instabugInitializerProvider = new SwitchingProvider<>(appComponentImpl, 85);
            pieViewLibraryInitializerProvider = new SwitchingProvider<>(appComponentImpl, 86);
            brazeInitializerProvider = new SwitchingProvider<>(appComponentImpl, 87);
            localeInitializerProvider = new SwitchingProvider<>(appComponentImpl, 88);
            bootstrapCompleteInitializerProvider = new SwitchingProvider<>(appComponentImpl, 89);
            legacyTakeawayPrefsInitializerProvider = new SwitchingProvider<>(appComponentImpl, 90);
            locationHistoryDatabaseProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 92));
            locationDatabaseProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 94));
            searchLocationMigratorProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 93));
            // Binding 91 comes after the three fields above it, 92, 94 and 93, which hold the two
            // location databases and searchLocationMigratorProvider; 93 itself is assigned after
            // 94.
            legacyTakeawaySearchLocationMigrationInitializerProvider = new SwitchingProvider<>(appComponentImpl, 91);
            deleteUnknownSearchHistoryInitializerProvider = new SwitchingProvider<>(appComponentImpl, 95);
            authStateProviderInitializerProvider = new SwitchingProvider<>(appComponentImpl, 96);
            coilInitializerProvider = new SwitchingProvider<>(appComponentImpl, 97);
            installerInfoInitializerProvider = new SwitchingProvider<>(appComponentImpl, 98);
        }

        /**
         * Same path as createPreferences, but through providesCookiesPreferences$di_release. Both
         * methods share preferencesModule and the context value, yet they call different factory
         * methods.
         */
        private SharedPreferences createCookiesPreferences() {
            return PreferencesModule_ProvidesCookiesPreferences$di_releaseFactory.providesCookiesPreferences$di_release(preferencesModule,
                    bB.b_2.a(applicationContextModule));
        }

        /**
         * Each call runs createRetrofit, which calls the network factory again, and passes that
         * result with the value of appConfigurationProvider to BranoTixApiFactory.create.
         * createBranoTixRepository calls this once per repository.
         */
        private BranoTixApi createBranoTixApi() {
            return retailmediaapi.BranoTixApiFactory.create(createRetrofit(), appConfigurationProvider.get());
        }

        static NetworkModule getNetworkModule(AppComponentImpl component) {
            return component.networkModule;
        }

        /**
         * Returns the field set in initialize2 under binding 78, wrapped with eB.b_2.d; before
         * initialize2 runs it returns null.
         */
        static eB.g_2 getFeatureManagerProvider(AppComponentImpl component) {
            return component.featureManagerProvider;
        }

        static lifecycle.AppSessionCounter getAppSessionCounter(AppComponentImpl component) {
            return component.createAppSessionCounter();
        }

        static checkout.CheckoutSettings getCheckoutSettings(AppComponentImpl component) {
            return component.createCheckoutSettings();
        }

        static config.ConfigurationRepository getConfigurationRepository(AppComponentImpl component) {
            return component.createConfigurationRepository();
        }

        /**
         * Reads authRetrofitProvider, the stored provider, rather than calling createRetrofit or
         * createKongRetrofit. The authentication client is therefore built on the binding 52
         * instance, paired with the app configuration.
         */
        private AuthenticationService createAuthenticationService() {
            return AuthorizationApiModule_ProvidesAuthenticationClientFactory.providesAuthenticationClient(authRetrofitProvider.get(),
                    appConfigurationProvider.get());
        }

        /**
         * Builds a session manager from six inputs: two from providers (authStateStoreProvider and
         * coroutineDispatchersProvider) and four from nested create calls. One call here reaches
         * createAuthenticationRepository, which in turn calls createAuthenticationService,
         * createAuthErrorParser and createLoginTracker, plus createEventTracker,
         * createSettingsReader and createKirkErrorReporter. The component stores none of these
         * intermediate objects.
         */
        private accountsession.AccountSessionManager createAccountSessionManager() {
            return new accountsession.AccountSessionManager(authStateStoreProvider.get(), createAuthenticationRepository(), createEventTracker(), createSettingsReader(), createKirkErrorReporter(), coroutineDispatchersProvider.get());
        }

        private void initialize3(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 applicationContextModule, BasketModule basketModule, apimodules.ApiModule apiModule,
                apimodules.NetworkHelper networkHelper, ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule, DataStoreModule dataStoreModule,
                persistence.PersistenceHelper persistenceHelper, EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule, offers.OffersHelper offersHelper,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule, UtilitiesModule utilitiesModule,
                WebBrowserModule webBrowserModule) {
            // Binding 100 is assigned before 99, and below, 107 comes before 106 and 109 before
            // 108, repeating the pattern from the earlier initialize methods.
            debugAccessCheckerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 100));
            debugAccessInitializerProvider = new SwitchingProvider<>(appComponentImpl, 99);
            feedbackInitializerProvider = new SwitchingProvider<>(appComponentImpl, 101);
            sendbirdInitializerProvider = new SwitchingProvider<>(appComponentImpl, 102);
            pushInitializerProvider = new SwitchingProvider<>(appComponentImpl, 103);
            hapticsInitializerProvider = new SwitchingProvider<>(appComponentImpl, 104);
            webViewInitializerProvider = new SwitchingProvider<>(appComponentImpl, 105);
            consentStateProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 107));
            consentInitializerProvider = new SwitchingProvider<>(appComponentImpl, 106);
            lannoRoRepositoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 109));
            lannoRoInitializerProvider = new SwitchingProvider<>(appComponentImpl, 108);
            // bootstrapperProvider is assigned only after every initializer provider from the
            // earlier initialize methods and from the lines above exists, ending with
            // lannoRoInitializerProvider. Add any new initializer field before this line.
            bootstrapperProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 61));
            // Binding 61 of bootstrapperProvider is lower than every initializer binding it
            // follows, 62 through 108. The assignments from here on resume at 110.
            dispatcherHolderProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 110));
            dispatcherRegistryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 111));
            notificationChannelFactoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 113));
            // One of the two initializer fields wrapped in eB.b_2.d; it is assigned after binding
            // 113 for notificationChannelFactoryProvider.
            notificationChannelInitializerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 112));
            deepLinkHandlerProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 114));
            imageLoaderProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 116));
            imageUrlBuilderProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 117));
            imageSizeResolverProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 118));
            // mediaLoaderProvider, binding 115, follows the three image fields numbered 116, 117
            // and 118.
            mediaLoaderProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 115));
            historyStoreProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 120));
            // Binding 119 follows 120, the history store field assigned just above.
            historyRepositoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 119));
            addressRepositoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 121));
            // Binding 123 is set here, while 122 for pinnedAddressRepositoryProvider is set at the
            // start of initialize4. So 122 is assigned after 123 when the methods run in their
            // numbered order.
            pinnedConsumerAddressDatabaseProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 123));
        }

        /**
         * Combines the logger from crashLoggerProvider with a Gson from providesGson$di_release.
         * createAuthErrorParser uses the same Gson call but no logger.
         */
        private apierrors.ApiErrorParser createApiErrorParser() {
            return new apierrors.ApiErrorParser(crashLoggerProvider.get(), NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(networkModule));
        }

        /**
         * Built on appPreferencesProvider like createSettingsReader; createBranoTixRepository
         * calls it once per repository.
         */
        private branotix.BranoTixSettings createBranoTixSettings() {
            return new branotix.BranoTixSettings(appPreferencesProvider.get());
        }

        /**
         * createRecentSearchDao reads this same field with get(), so both routes reach one
         * provider.
         */
        static eB.g_2 getRecentSearchDatabaseProvider(AppComponentImpl component) {
            return component.recentSearchDatabaseProvider;
        }

        /**
         * Returns the wrapped field from initialize3, binding 112. In contrast,
         * getNotificationsLoggerInitializerProvider returns a bare SwitchingProvider.
         */
        static eB.g_2 getNotificationChannelInitializerProvider(AppComponentImpl component) {
            return component.notificationChannelInitializerProvider;
        }

        static com.renvalio.versionstatus.api.domain.VersionStatusDomain getVersionStatusDomain(AppComponentImpl component) {
            return component.createVersionStatusDomain();
        }

        static locale.LocaleProvider getLocaleProvider(AppComponentImpl component) {
            return component.createLocaleProvider();
        }

        static payments.PaymentSettings getPaymentSettings(AppComponentImpl component) {
            return component.createPaymentSettings();
        }

        /**
         * Collects nine arguments. Five are provider values: appConfigurationProvider,
         * environmentConfigurationProvider, deviceConfigurationProvider, tokenRepositoryProvider
         * and accountPreferencesProvider. Three are results of createAuthenticationService,
         * createAuthErrorParser and createLoginTracker, and the last is a new TokenMapper.
         */
        private login.AuthenticationRepository createAuthenticationRepository() {
            return new login.AuthenticationRepository(createAuthenticationService(), appConfigurationProvider.get(), environmentConfigurationProvider.get(), createAuthErrorParser(),
                    new com.renvalio.authorization.api.authentication.model.TokenMapper(), deviceConfigurationProvider.get(), tokenRepositoryProvider.get(), accountPreferencesProvider.get(), createLoginTracker());
        }

        /**
         * Passes the value of recentSearchDatabaseProvider to provideRecentSearchDao on each call;
         * the DAO is not stored here.
         */
        private searchdata.RecentSearchDao createRecentSearchDao() {
            return searchdi.RecentSearchDaoModule.provideRecentSearchDao(recentSearchDatabaseProvider.get());
        }

        private void initialize4(AnalyticsModule analyticsModule, AppModule appModule, bB.a_2 applicationContextModule, BasketModule basketModule, apimodules.ApiModule apiModule,
                apimodules.NetworkHelper networkHelper, ConfigurationModule configurationModule, CookiesPreferenceModule cookiesPreferenceModule, DataStoreModule dataStoreModule,
                persistence.PersistenceHelper persistenceHelper, EventsModule eventsModule, KirkModule kirkModule, LocationPersistenceModule locationPersistenceModule,
                LoggingModule loggingModule, MapsModule mapsModule, NetworkModule networkModule, OffersModule offersModule, offers.OffersHelper offersHelper,
                PreferencesModule preferencesModule, SensitiveInformationConsentModule sensitiveInformationConsentModule, UtilitiesModule utilitiesModule,
                WebBrowserModule webBrowserModule) {
            // Ends the wiring with bindings 122, 124 and 125, all wrapped in eB.b_2.d.
            pinnedAddressRepositoryProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 122));
            savedAddressesProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 124));
            addressSelectionProvider = eB.b_2.d(new SwitchingProvider<>(appComponentImpl, 125));
        }

        private lifecycle.DeviceStateReader createDeviceStateReader() {
            return new lifecycle.DeviceStateReader(deviceConfigurationProvider.get());
        }

        /**
         * Assembles a repository from createBranoTixApi, createBranoTixSettings and
         * coroutineDispatchersProvider. One call here builds a fresh API through
         * createBranoTixApi, which in turn calls createRetrofit and
         * createAnnotatedConverterFactory.
         */
        private branotix.BranoTixRepository createBranoTixRepository() {
            return new branotix.BranoTixRepository(createBranoTixApi(), createBranoTixSettings(), coroutineDispatchersProvider.get());
        }

        /**
         * Returns the bare SwitchingProvider assigned in initialize2 under binding 84.
         */
        static eB.g_2 getNotificationsLoggerInitializerProvider(AppComponentImpl component) {
            return component.notificationsLoggerInitializerProvider;
        }

        /**
         * Returns the field from initialize3, binding 114; it is null if read before that method
         * runs.
         */
        static eB.g_2 getDeepLinkHandlerProvider(AppComponentImpl component) {
            return component.deepLinkHandlerProvider;
        }

        static com.renvalio.versionstatus.api.domain.VersionStatusHandler getVersionStatusHandler(AppComponentImpl component) {
            return component.createVersionStatusHandler();
        }

        static kirkbridge.KirkReportingFacade getKirkReportingFacade(AppComponentImpl component) {
            return component.createKirkReportingFacade();
        }

        static loyalty.LoyaltyRepository getLoyaltyRepository(AppComponentImpl component) {
            return component.createLoyaltyRepository();
        }

        /**
         * Mirrors createKirkErrorReporter input for input, with a new reporter on each call.
         */
        private kirkbridge.KirkEventReporter createKirkEventReporter() {
            return new kirkbridge.KirkEventReporter(kirkClientProvider.get(), crashLoggerProvider.get());
        }

        /**
         * Wraps the result of createExperimentConfiguration in a new evaluator; nothing is cached
         * between calls.
         */
        private com.renvalio.experiment.fullstack.ExperimentEvaluator createExperimentEvaluator() {
            return new com.renvalio.experiment.fullstack.ExperimentEvaluator(createExperimentConfiguration());
        }

        /**
         * Sets the work configuration on the given application through ApplicationInjector and
         * returns that same instance. workConfigurationProvider is assigned in initialize under
         * binding 60, so this must not run before that.
         */
        private JEApplication injectJEApplication(JEApplication application) {
            ApplicationInjector.injectWorkConfiguration(application, workConfigurationProvider.get());
            return application;
        }

        /**
         * Calls createRetrofit, so each service rests on a new factory call, and pairs it with the
         * value of serviceEnvironmentProvider.
         */
        private OfflineStatusService createOfflineStatusService() {
            return versionstatusapi.OfflineStatusServiceFactory.create(createRetrofit(), serviceEnvironmentProvider.get());
        }

        /**
         * Calls the module factory on every use with okHttpClientProvider and a newly built
         * converter factory. Callers such as createOfflineStatusService and createBranoTixApi
         * each trigger their own call.
         */
        private x_2 createRetrofit() {
            // Unlike createKongRetrofit, this passes okHttpClientProvider and a converter factory
            // from createAnnotatedConverterFactory, instead of the kong client and a bare Gson.
            return NetworkModule_ProvidesRetrofit$di_releaseFactory.providesRetrofit$di_release(networkModule, okHttpClientProvider.get(), createAnnotatedConverterFactory(),
                    appConfigurationProvider.get());
        }

        /**
         * Returns the offersModule field as is; no create step runs.
         */
        static OffersModule getOffersModule(AppComponentImpl component) {
            return component.offersModule;
        }

        static eB.g_2 getMediaLoaderProvider(AppComponentImpl component) {
            return component.mediaLoaderProvider;
        }

        static com.renvalio.versionstatus.api.domain.VersionStatusRepository getVersionStatusRepository(AppComponentImpl component) {
            return component.createVersionStatusRepository();
        }

        static JetBuildConfig getJetBuildConfig(AppComponentImpl component) {
            return component.createJetBuildConfig();
        }

        static converters.ConverterConfiguration getConverterConfiguration(AppComponentImpl component) {
            return component.createConverterConfiguration();
        }

        /**
         * Gson is the sole input. As in createApiErrorParser, the parser is rebuilt and the Gson
         * factory is called again on every invocation.
         */
        private autherrors.AuthErrorParser createAuthErrorParser() {
            return new autherrors.AuthErrorParser(NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(networkModule));
        }
    }
}
