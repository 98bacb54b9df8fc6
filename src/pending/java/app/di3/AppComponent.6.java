/*
 * Wires the app's object graph: AppComponentImpl keeps 22 configuration modules in final fields
 * and a set of eB.g_2 holders, reading the holders through get() wherever one instance is meant to
 * be shared. Its private create methods build everything else on request, chaining one another;
 * where they use new, each call yields a fresh object. Static Of methods give code that has an
 * instance access to holders, modules and those private factories. The public overrides answer the
 * supertype's requests by reading a holder, building an object, or forwarding an injection to an
 * inject Members method. Construction stores the modules first and then runs six initialize steps
 * in a fixed order; any holder must be assigned before a method that reads it runs.
 */
package app.di3;

import features.Interceptor;

import android.content.SharedPreferences;

import com.braze.Braze;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privomex.notifications.live.work.LiveOrderReceiver;
import com.privomex.splash.api.data.client.SplashService;
import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi;
import com.renvalio.analytics.base.AnalyticsTagTool;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations;
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider;
import com.renvalio.analytics.trackers.FirebaseTracker;
import com.renvalio.app.JEApplication;
import com.renvalio.authorization.api.kong.service.KongTokenService;
import com.renvalio.di.GetCommonCacheUseCase;
import com.renvalio.di.bootstrapping.Bootstrapper;
import com.renvalio.di.bootstrapping.initializers.BootstrapCompleteInitializer;
import com.renvalio.di.bootstrapping.initializers.BrazeInitializer;
import com.renvalio.di.bootstrapping.initializers.BufferedEventsInitializer;
import com.renvalio.di.bootstrapping.initializers.CoilInitializer;
import com.renvalio.di.bootstrapping.initializers.DebugAccessInitializer;
import com.renvalio.di.bootstrapping.initializers.FeedbackInitializer;
import com.renvalio.di.bootstrapping.initializers.HapticsInitializer;
import com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer;
import com.renvalio.di.bootstrapping.initializers.LiveOrderNotificationChannelInitializer;
import com.renvalio.di.bootstrapping.initializers.RavelinInitializer;
import com.renvalio.di.bootstrapping.initializers.RoktAdsSdkInitializer;
import com.renvalio.di.bootstrapping.initializers.SendbirdInitializer;
import com.renvalio.di.bootstrapping.initializers.ZendeskInitializer;
import com.renvalio.di.broadcastreceivers.PackageReplacedDelegate;
import com.renvalio.di.broadcastreceivers.PackageReplacedReceiver;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.features.FeatureTrackingModule;
import com.renvalio.di.features.FirebaseTrackingFeature;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFirebaseAnalyticsFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFirebaseTrackerFactory;
import com.renvalio.di.modules.AppModule;
import com.renvalio.di.modules.BasketModule;
import com.renvalio.di.modules.ConfigurationModule;
import com.renvalio.di.modules.CookiesPreferenceModule;
import com.renvalio.di.modules.CookiesPreferenceModule_ProvideCookiesPreferenceUseCaseFactory;
import com.renvalio.di.modules.DataStoreModule;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.KirkModule;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.LoggingModule;
import com.renvalio.di.modules.MapsModule;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.NetworkModule_ProvideKongTokenService$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKongTokenServiceClientFactory;
import com.renvalio.di.modules.OffersModule;
import com.renvalio.di.modules.PerformanceModule_ProvideKibanaPerformanceLoggerFactory;
import com.renvalio.di.modules.PreferencesModule;
import com.renvalio.di.modules.SensitiveInformationConsentModule;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.UtilitiesModule_ProvidesTimerFactory;
import com.renvalio.di.modules.WebBrowserModule;
import com.renvalio.experiment.fullstack.ConsentExperiment;
import com.renvalio.experiment.fullstack.CountryExperiment;
import com.renvalio.experiment.fullstack.CourierExperiment;
import com.renvalio.experiment.fullstack.FullstackComponent;
import com.renvalio.experiment.fullstack.MenuExperiment;

import orderstatus.DefaultStatusMapper;
import orderstatus.DeliveryStatusMapper;
import orderstatus.StatusMapperSet;
import orderstatus.StatusResolver;
import orderstatus.UnavailableStatusMapper;
import java.util.Set;

import lF.x_2;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import pie.PieTokens;

/**
 * Has no members of its own besides the private nested AppComponentImpl, so only code inside
 * AppComponent can construct that implementation.
 */
public final class AppComponent {

    /**
     * Mixes two lifetimes. Values read from eB.g_2 fields are shared by every caller that reads
     * the same field, while objects made with new in a create method are distinct per call, so
     * state kept inside them is not shared between callers.
     */
    private static final class AppComponentImpl extends ApplicationBase {
        /**
         * These holders are not final, and the constructor's own assignments cover only the module
         * fields, so each holder must be assigned before the first method that reads it; a holder
         * still null makes get() throw NullPointerException.
         */
        private eB.g_2<auth.AuthSession> authSessionProvider;
        /**
         * Holds a whole Set of Interceptor values as one binding; interceptorsProviderOf hands out
         * this holder rather than the set.
         */
        private eB.g_2<Set<Interceptor>> interceptorsProvider;
        private eB.g_2<features.FeatureRegistry> featureRegistryProvider;
        private eB.g_2<cache.CacheManager> cacheManagerProvider;
        private eB.g_2<Bootstrapper> bootstrapperProvider;
        private eB.g_2<storage.AppStorage> appStorageProvider;
        private eB.g_2<appstate.AppStateStore> appStateStoreProvider;
        private eB.g_2<com.renvalio.kirk.KirkClient> kirkProvider;
        private eB.g_2<com.renvalio.app.prefs.RenvaLioPreferences> renvaLioPreferencesProvider;
        private eB.g_2<features.FeatureManagement> featureManagementProvider;
        private eB.g_2<logging.AppLogger> appLoggerProvider;
        private eB.g_2<theme.ThemeManager> themeManagerProvider;
        private eB.g_2<time.Clock> clockProvider;
        private eB.g_2<device.DeviceInfoRepository> deviceInfoRepositoryProvider;
        private eB.g_2<SnowplowFactory> snowplowFactoryProvider;
        private eB.g_2<InstallationIdInitializer> installationIdInitializerProvider;
        private eB.g_2<device.DeviceInfoSource> deviceInfoSourceProvider;
        private eB.g_2<FirebaseAnalyticsWrapper> firebaseWrapperProvider;
        private eB.g_2<appevents.AppEventsTracker> appEventsTrackerProvider;
        private eB.g_2<FacebookWrapper> facebookWrapperProvider;
        private eB.g_2<Braze> brazeProvider;
        private eB.g_2<AnalyticsEventBuffer> analyticsEventBufferProvider;
        private eB.g_2<BufferedEventsInitializer> bufferedEventsInitializerProvider;
        private eB.g_2<locale.AppLocaleProvider> localeProvider;
        private eB.g_2<RavelinInitializer> ravelinInitializerProvider;
        private eB.g_2<GlobalContextConsentProvider> globalContextConsentProviderProvider;
        private eB.g_2<SnowplowTracker> snowplowTrackerProvider;
        /**
         * The shared Cache that okHttpCache() returns on every call through get().
         */
        private eB.g_2<Cache> cacheProvider;
        /**
         * Read by createPackageReplacedDelegate; it is a separate holder from
         * baseOkHttpClientProvider even though both have the type OkHttpClient, so the field, not
         * the type, decides which client a consumer gets.
         */
        private eB.g_2<OkHttpClient> okHttpClientProvider;
        private eB.g_2<features.FeatureConfiguration> featureConfigurationProvider;
        private eB.g_2<BrazeInitializer> brazeInitializerProvider;
        private eB.g_2<BootstrapCompleteInitializer> bootstrapCompleteInitializerProvider;
        private eB.g_2<navigation.Navigator> navigatorProvider;
        private eB.g_2<money.MoneyFormatter> moneyFormatterProvider;
        private eB.g_2<search.RecentSearchManager> recentSearchManagerProvider;
        private eB.g_2<CoilInitializer> coilInitializerProvider;
        private eB.g_2<com.renvalio.app.prefs.LegacyDataStore> legacyDataStoreProvider;
        private eB.g_2<campaigns.CampaignStore> campaignStoreProvider;
        private eB.g_2<SharedPreferences> sharedPreferencesProvider;
        private eB.g_2<DebugAccessInitializer> debugAccessInitializerProvider;
        private eB.g_2<com.renvalio.app.prefs.AppPreferences> appPreferencesProvider;
        private eB.g_2<FeedbackInitializer> feedbackInitializerProvider;
        private eB.g_2<account.AccountStore> accountStoreProvider;
        private eB.g_2<SendbirdInitializer> sendbirdInitializerProvider;
        /**
         * Same type as okHttpClientProvider; when wiring a new consumer, choose between the two by
         * field, since the compiler cannot tell them apart.
         */
        private eB.g_2<OkHttpClient> baseOkHttpClientProvider;
        private eB.g_2<RoktAdsSdkInitializer> roktAdsSdkInitializerProvider;
        private eB.g_2<pie.PieTheme> pieThemeProvider;
        private eB.g_2<HapticsInitializer> hapticsInitializerProvider;
        /**
         * Read by createTimer, which passes its current value to the utilities module's timer
         * factory.
         */
        private eB.g_2<AppComponentConfig> appComponentConfigProvider;
        private eB.g_2<x_2> httpServiceBuilderProvider;
        private eB.g_2<LiveOrderNotificationChannelInitializer> liveOrderNotificationChannelInitializerProvider;
        /**
         * One country value that countryCode(), countryDataProvider(), createCountryExperiment and
         * createCountryResolver all read through get().
         */
        private eB.g_2<app.brand.CountryCode> countryCodeProvider;
        private eB.g_2<performance.PerformanceTracker> performanceProvider;
        private eB.g_2<com.renvalio.help.livechat.api.LiveChatClient> liveChatClientProvider;
        private eB.g_2<app.brand.AppConfiguration> appConfigurationProvider;
        private eB.g_2<userprofile.UserProfileStore> userProfileStoreProvider;
        private eB.g_2<ZendeskInitializer> zendeskInitializerProvider;
        /**
         * Alias of this, handed to the retained and service component builders so that each
         * builder works against this same component.
         */
        private final AppComponentImpl self2 = this;
        /**
         * Every context-dependent factory here, such as createFirebaseAnalytics,
         * createDeviceCapabilities and the legacy auth readers, passes the value bB.b_2.a returns
         * for this module.
         */
        private final bB.a_2 contextModule;
        /**
         * Module fields are final and assigned once in the constructor; static Of accessors such
         * as configurationModuleOf return these objects directly, not through a holder.
         */
        private final ConfigurationModule configurationModule;
        private final AppModule appModule;
        private final NetworkModule networkModule;
        private final KirkModule kirkModule;
        private final PreferencesModule preferencesModule;
        private final LoggingModule loggingModule;
        private final UtilitiesModule utilitiesModule;
        private final AnalyticsModule analyticsModule;
        private final marketing.MarketingConfigModule marketingConfigModule;
        private final CookiesPreferenceModule cookiesPreferenceModule;
        private final EventsModule eventsModule;
        private final DataStoreModule dataStoreModule;
        private final launch.LaunchModule launchModule;
        private final MapsModule mapsModule;
        private final marketing.MarketingCookiesModule cookiesModule;
        private final LocationPersistenceModule locationPersistenceModule;
        private final checkout.CheckoutModule checkoutModule;
        private final BasketModule basketModule;
        private final SensitiveInformationConsentModule sensitiveInformationConsentModule;
        private final WebBrowserModule webBrowserModule;
        private final OffersModule offersModule;

        // Static accessors used by the nested component implementations.
        static insights.InsightsReporter insightsReporterOf(AppComponentImpl component) {
            // Gives code that has an instance access to the private createInsightsReporter without
            // widening that method's visibility.
            return component.createInsightsReporter();
        }

        static ordering.OrderingService orderingServiceOf(AppComponentImpl component) {
            return component.createOrderingService();
        }

        static experiments.ExperimentGate experimentGateOf(AppComponentImpl component) {
            // Result comes from createExperimentGate, which makes a new ExperimentGate around a
            // new FullstackComponent, so two calls return two unrelated gates.
            return component.createExperimentGate();
        }

        private com.renvalio.braze.BrazeFeature createBrazeFeature() {
            // Reads the current values of five holders (preferences, auth session, app
            // configuration, clock) at call time and passes them, with cookiesModule, the context
            // value and a createBrazeHelper result, to BrazeFeatureFactory.create.
            return marketing.BrazeFeatureFactory.create(cookiesModule, bB.b_2.a(contextModule), createBrazeHelper(),
                    renvaLioPreferencesProvider.get(), authSessionProvider.get(), appConfigurationProvider.get(),
                    clockProvider.get());
        }

        private FeatureTrackingModule createFeatureTrackingModule() {
            // A new FeatureTrackingModule per call, wrapping whatever createDataModule returns for
            // that call.
            return new FeatureTrackingModule(createDataModule());
        }

        private inapp.InAppMessageHandler createInAppMessageHandler() {
            return new inapp.InAppMessageHandler(createInAppMessageSource());
        }

        private experimentcache.ExperimentCache createExperimentCache() {
            // Combines per-call data from createDataModule with the single cache manager shared
            // through cacheManagerProvider.
            return new experimentcache.ExperimentCache(createDataModule(), cacheManagerProvider.get());
        }

        private SplashService createSplashService() {
            // The token argument comes from createSplashAccessToken, which reads
            // appStorageProvider at call time, so the service is built with the token derived from
            // storage as it stands at that moment.
            return splash.SplashServiceFactory.create(createHttpServiceBuilder(), createSplashAccessToken());
        }

        static eB.g_2 bootstrapCompleteInitializerProviderOf(AppComponentImpl component) {
            // Returns the holder itself, not its value, so the caller decides when to call get();
            // the raw eB.g_2 return type drops the generic argument, so callers must treat the
            // value's type themselves.
            return component.bootstrapCompleteInitializerProvider;
        }

        static eB.g_2 cacheManagerProviderOf(AppComponentImpl component) {
            return component.cacheManagerProvider;
        }

        static eB.g_2 appStateStoreProviderOf(AppComponentImpl component) {
            return component.appStateStoreProvider;
        }

        static CountrySnowplowDefaultConfigurations snowplowDefaultsOf(AppComponentImpl component) {
            // Delegates to createSnowplowDefaults, giving callers outside this class the defaults
            // without a holder of their own.
            return component.createSnowplowDefaults();
        }

        static pie.PieColorTokens pieColorTokensOf(AppComponentImpl component) {
            return component.createPieColorTokens();
        }

        /**
         * Goes through createFullstackComponent, which uses new, so each caller receives its own
         * FullstackComponent rather than a shared one.
         */
        static FullstackComponent fullstackComponentOf(AppComponentImpl component) {
            return component.createFullstackComponent();
        }

        private push.PushClient createPushClient() {
            // Passes the brazeProvider holder itself rather than calling get(), so the Braze
            // instance is read only when the push client reads the holder, not when the client is
            // built.
            return marketing.PushClientFactory.create(cookiesModule, brazeProvider);
        }

        private FirebaseAnalytics createFirebaseAnalytics() {
            // Built from analyticsModule and the context value on each call; nothing here keeps
            // the result.
            return AnalyticsModule_ProvidesFirebaseAnalyticsFactory.providesFirebaseAnalytics(analyticsModule,
                    bB.b_2.a(contextModule));
        }

        private performance.KibanaPerformanceLogger createKibanaPerformanceLogger() {
            // The logger is fed the shared client read from kirkProvider at call time.
            return PerformanceModule_ProvideKibanaPerformanceLoggerFactory.provideKibanaPerformanceLogger(kirkProvider.get());
        }

        private money.MoneyFormatterImpl createMoneyFormatter() {
            // A new formatter per call over the locale read at that moment; moneyFormatter()
            // instead returns the shared formatter from moneyFormatterProvider, so the two paths
            // can differ.
            return new money.MoneyFormatterImpl(localeProvider.get());
        }

        private experiments.ExperimentGate createExperimentGate() {
            // Trace: createFullstackComponent calls createDataModule and
            // createExperimentDataStore, then wraps them in a FullstackComponent, and that
            // component is wrapped in the new gate.
            return new experiments.ExperimentGate(createFullstackComponent());
        }

        static eB.g_2 brazeInitializerProviderOf(AppComponentImpl component) {
            return component.brazeInitializerProvider;
        }

        static eB.g_2 appStorageProviderOf(AppComponentImpl component) {
            return component.appStorageProvider;
        }

        static eB.g_2 snowplowTrackerProviderOf(AppComponentImpl component) {
            // Hands out the tracker holder so the caller can share the one tracker instead of
            // building one.
            return component.snowplowTrackerProvider;
        }

        static CountrySnowplowUrl snowplowUrlOf(AppComponentImpl component) {
            return component.createSnowplowUrl();
        }

        static tracking.EventTracker eventTrackerOf(AppComponentImpl component) {
            // Delegates to the private createEventTracker for callers that have only an instance
            // of this class.
            return component.createEventTracker();
        }

        static String splashAccessTokenOf(AppComponentImpl component) {
            // A new token string is derived from the current AppStorage on every call through
            // createSplashAccessToken.
            return component.createSplashAccessToken();
        }

        private com.renvalio.braze.BrazeNotifier createBrazeNotifier() {
            // A new BrazeNotifier per call, configured by whatever createBrazeConfig returns.
            return new com.renvalio.braze.BrazeNotifier(createBrazeConfig());
        }

        private FirebaseTracker createFirebaseTracker() {
            // Combines analyticsModule with the shared wrapper from firebaseWrapperProvider, so
            // every tracker built here reports through the same wrapper.
            return AnalyticsModule_ProvidesFirebaseTrackerFactory.providesFirebaseTracker(analyticsModule,
                    firebaseWrapperProvider.get());
        }

        private experimenttracking.KirkRepository createKirkRepository() {
            // A new repository per call over the one client in kirkProvider;
            // createExperimentTracker builds one each time it runs.
            return new experimenttracking.KirkRepository(kirkProvider.get());
        }

        private rollouts.OrderFeatureToggle createOrderFeatureToggle() {
            // Like the basket, payment and delivery toggles, a new toggle built only from the
            // createDataModule result; createOrderFlowConfig is its one caller here.
            return new rollouts.OrderFeatureToggle(createDataModule());
        }

        private FullstackComponent createFullstackComponent() {
            // Each call pairs a new createDataModule result with a new createExperimentDataStore
            // result; createExperimentGate and fullstackComponentOf both start here.
            return new FullstackComponent(createDataModule(), createExperimentDataStore());
        }

        static marketing.MarketingConfigModule marketingConfigModuleOf(AppComponentImpl component) {
            // Returns the module object stored by the constructor, not a holder or a copy.
            return component.marketingConfigModule;
        }

        static eB.g_2 facebookWrapperProviderOf(AppComponentImpl component) {
            return component.facebookWrapperProvider;
        }

        static eB.g_2 themeManagerProviderOf(AppComponentImpl component) {
            return component.themeManagerProvider;
        }

        static legacy.LegacyUserStore legacyUserStoreOf(AppComponentImpl component) {
            return component.createLegacyUserStore();
        }

        static PieTokens pieTokensOf(AppComponentImpl component) {
            // Delegates to createPieTokens; the color, shape, typography and spacing accessors
            // below do the same for their own token groups.
            return component.createPieTokens();
        }

        static offers.OfferRepository offerRepositoryOf(AppComponentImpl component) {
            return component.createOfferRepository();
        }

        private com.renvalio.braze.BrazeTracker createBrazeTracker() {
            // Built from cookiesModule and the client read from kirkProvider at call time.
            return marketing.BrazeTrackerFactory.create(cookiesModule, kirkProvider.get());
        }

        private FirebaseTrackingFeature createFirebaseTrackingFeature() {
            // A new FirebaseTrackingFeature per call over the current createDataModule result.
            return new FirebaseTrackingFeature(createDataModule());
        }

        private KongTokenService createKongTokenService() {
            // Needs a retrofit instance from createKongRetrofit plus the app configuration holder;
            // createKongTokenServiceClient calls this, so every client build also builds a new
            // service.
            return NetworkModule_ProvideKongTokenService$di_releaseFactory.provideKongTokenService$di_release(networkModule,
                    appConfigurationProvider.get(), createKongRetrofit());
        }

        private rollouts.BasketFeatureToggle createBasketFeatureToggle() {
            return new rollouts.BasketFeatureToggle(createDataModule());
        }

        private StatusMapperSet createStatusMapperSet() {
            // Each call makes seven new mapper objects and passes them in this fixed argument
            // order; moving one changes the position StatusMapperSet receives it in, so keep the
            // order when adding a mapper.
            return new StatusMapperSet(new orderstatus.ScheduledStatusMapper(), new orderstatus.NewStatusMapper(),
                    new DefaultStatusMapper(), new UnavailableStatusMapper(), new orderstatus.ExpiredStatusMapper(),
                    new DeliveryStatusMapper(), new orderstatus.LoadingStatusMapper());
        }

        static eB.g_2 bufferedEventsInitializerProviderOf(AppComponentImpl component) {
            // Hands out the holder of the buffered events initializer so the caller shares one
            // initializer rather than building another.
            return component.bufferedEventsInitializerProvider;
        }

        static eB.g_2 performanceProviderOf(AppComponentImpl component) {
            return component.performanceProvider;
        }

        static eB.g_2 ravelinInitializerProviderOf(AppComponentImpl component) {
            return component.ravelinInitializerProvider;
        }

        static ordering.OrderingRepository orderingRepositoryOf(AppComponentImpl component) {
            // Delegates to the private createOrderingRepository for callers that hold only an
            // instance of this class.
            return component.createOrderingRepository();
        }

        static CourierExperiment courierExperimentOf(AppComponentImpl component) {
            return component.createCourierExperiment();
        }

        static delivery.OrderStatusTracker orderStatusTrackerOf(AppComponentImpl component) {
            return component.createOrderStatusTracker();
        }

        private homescreen.HomeBannerExperiment createHomeBannerExperiment() {
            // A new experiment per call over createDataModule; createHomeLayoutExperiment is built
            // the same way.
            return new homescreen.HomeBannerExperiment(createDataModule());
        }

        private sessionfeatures.SessionFeatureProvider createSessionFeatureProvider() {
            // Both arguments come from private factories run on this call, so each provider gets
            // its own session factory and session delegate.
            return new sessionfeatures.SessionFeatureProvider(createSessionFactory(), createSessionDelegate());
        }

        private kong.KongTokenServiceClient createKongTokenServiceClient() {
            // Trace of one call: createKongTokenService runs (building a new service through
            // createKongRetrofit), createKongTokenParams runs, then the logger and clock are read
            // from their holders, and all five go to the network module's client factory.
            return NetworkModule_ProvidesKongTokenServiceClientFactory.providesKongTokenServiceClient(networkModule,
                    createKongTokenService(), createKongTokenParams(), appLoggerProvider.get(), clockProvider.get());
        }

        private rollouts.PaymentFeatureToggle createPaymentFeatureToggle() {
            // A new payment toggle per call over createDataModule; createOrderStatusRepository
            // builds one each time it runs.
            return new rollouts.PaymentFeatureToggle(createDataModule());
        }

        private StatusResolver createStatusResolver() {
            // Each resolver gets its own new StatusMapperSet holding seven fresh mappers.
            return new StatusResolver(createStatusMapperSet());
        }

        static eB.g_2 featureRegistryProviderOf(AppComponentImpl component) {
            return component.featureRegistryProvider;
        }

        static eB.g_2 deviceInfoSourceProviderOf(AppComponentImpl component) {
            return component.deviceInfoSourceProvider;
        }

        static eB.g_2 interceptorsProviderOf(AppComponentImpl component) {
            return component.interceptorsProvider;
        }

        static ordertracking.OrderTrackingState orderTrackingStateOf(AppComponentImpl component) {
            return component.createOrderTrackingState();
        }

        static restaurants.RestaurantListService restaurantListServiceOf(AppComponentImpl component) {
            return component.createRestaurantListService();
        }

        static session.SessionDelegate sessionDelegateOf(AppComponentImpl component) {
            // Delegates to createSessionDelegate, the same factory createSessionFeatureProvider
            // uses, so the two results are built by the same code.
            return component.createSessionDelegate();
        }

        private homescreen.HomeLayoutExperiment createHomeLayoutExperiment() {
            return new homescreen.HomeLayoutExperiment(createDataModule());
        }

        private com.renvalio.braze.BrazeAttributes createBrazeAttributes() {
            // Reads the shared Braze instance from brazeProvider at call time; contrast
            // createPushClient, which passes the holder.
            return new com.renvalio.braze.BrazeAttributes(brazeProvider.get());
        }

        private app.legacy.auth.LegacyPreferenceReader createLegacyPreferenceReader() {
            // Built only from the context value, with no holder read.
            return new app.legacy.auth.LegacyPreferenceReader(bB.b_2.a(contextModule));
        }

        private rollouts.DeliveryFeatureToggle createDeliveryFeatureToggle() {
            // A new delivery toggle per call over the current createDataModule result.
            return new rollouts.DeliveryFeatureToggle(createDataModule());
        }

        private String createSplashAccessToken() {
            // Recomputed from the current AppStorage on each call; splashAccessTokenOf and
            // createSplashService both rely on this.
            return splash.SplashAccessTokenFactory.create(appStorageProvider.get());
        }

        static eB.g_2 featureConfigurationProviderOf(AppComponentImpl component) {
            return component.featureConfigurationProvider;
        }

        static eB.g_2 deviceInfoRepositoryProviderOf(AppComponentImpl component) {
            return component.deviceInfoRepositoryProvider;
        }

        static eB.g_2 roktAdsSdkInitializerProviderOf(AppComponentImpl component) {
            return component.roktAdsSdkInitializerProvider;
        }

        static com.renvalio.experiment.fullstack.ExperimentSettings experimentSettingsOf(AppComponentImpl component) {
            // Delegates to createExperimentSettings, which createCookiesPreferenceUseCase also
            // calls.
            return component.createExperimentSettings();
        }

        static messaging.BrazeHelper brazeHelperOf(AppComponentImpl component) {
            return component.createBrazeHelper();
        }

        static ConsentExperiment consentExperimentOf(AppComponentImpl component) {
            return component.createConsentExperiment();
        }

        private experimenttracking.ExperimentTracker createExperimentTracker() {
            // Trace: createExperimentAssignmentStore builds an ExperimentModule from
            // createDataModule and adds the shared preferences, and createKirkRepository wraps the
            // shared kirk client; both go to ExperimentTrackerFactory.create.
            return experimenttrackingmodule.ExperimentTrackerFactory.create(createExperimentAssignmentStore(),
                    createKirkRepository());
        }

        private GetCommonCacheUseCase createCommonCacheUseCase() {
            // A new use case per call, built only from the context value.
            return new GetCommonCacheUseCase(bB.b_2.a(contextModule));
        }

        private eventdispatch.EventDispatcher createEventDispatcher() {
            // A new EventSerializer per call; the clock and analytics event buffer come from
            // holders, so every dispatcher built here writes into the same buffer.
            return new eventdispatch.EventDispatcher(new eventdispatch.EventSerializer(), createSnowplowTrackerHelper(),
                    clockProvider.get(), analyticsEventBufferProvider.get());
        }

        private ordertracking.OrderTracker createOrderTracker() {
            // Order tracking source and connectivity checker are built on this call, while the
            // auth session and logger are the shared holder values.
            return ordertrackingmodule.OrderTrackerFactory.create(createOrderTrackingSource(),
                    createConnectivityChecker(), authSessionProvider.get(), appLoggerProvider.get());
        }

        private MenuExperiment createMenuExperiment() {
            // A new menu experiment per call over the current createDataModule result.
            return new MenuExperiment(createDataModule());
        }

        static eB.g_2 appEventsTrackerProviderOf(AppComponentImpl component) {
            // Hands out the holder of the app events tracker so the caller shares the single
            // tracker.
            return component.appEventsTrackerProvider;
        }

        static eB.g_2 installationIdInitializerProviderOf(AppComponentImpl component) {
            return component.installationIdInitializerProvider;
        }

        static eB.g_2 sendbirdInitializerProviderOf(AppComponentImpl component) {
            return component.sendbirdInitializerProvider;
        }

        static pie.PieShapeTokens pieShapeTokensOf(AppComponentImpl component) {
            return component.createPieShapeTokens();
        }

        static AnalyticsTagTool analyticsTagToolOf(AppComponentImpl component) {
            // Delegates to createAnalyticsTagTool for callers that hold only an instance of this
            // class.
            return component.createAnalyticsTagTool();
        }

        static pie.PieTypographyTokens pieTypographyTokensOf(AppComponentImpl component) {
            return component.createPieTypographyTokens();
        }

        private com.renvalio.experiment.fullstack.ExperimentModule createExperimentModule() {
            // Used by createExperimentAssignmentStore; each call wraps a new createDataModule
            // result.
            return new com.renvalio.experiment.fullstack.ExperimentModule(createDataModule());
        }

        private cookieconsent.CookiesPreferenceUseCase createCookiesPreferenceUseCase() {
            // Builds four arguments on this call (settings, consent store, a new
            // CookiePolicyMapper, the cookie banner experiment) and passes them with
            // cookiesPreferenceModule to the module's use case factory.
            return CookiesPreferenceModule_ProvideCookiesPreferenceUseCaseFactory.provideCookiesPreferenceUseCase(
                    cookiesPreferenceModule, createExperimentSettings(), createConsentStore(),
                    new cookiepolicy.CookiePolicyMapper(), createCookieBannerExperiment());
        }

        private app.legacy.auth.LegacyUserInfoProvider createLegacyUserInfoProvider() {
            // Built only from the context value, like createLegacyPreferenceReader.
            return new app.legacy.auth.LegacyUserInfoProvider(bB.b_2.a(contextModule));
        }

        private CountryExperiment createCountryExperiment() {
            // Pairs a new createDataModule result with the shared country code read at call time.
            return new CountryExperiment(createDataModule(), countryCodeProvider.get());
        }

        private timing.Timer createTimer() {
            // The timer depends on the value appComponentConfigProvider holds when this runs.
            return UtilitiesModule_ProvidesTimerFactory.providesTimer(utilitiesModule, appComponentConfigProvider.get());
        }

        static eB.g_2 coilInitializerProviderOf(AppComponentImpl component) {
            return component.coilInitializerProvider;
        }

        static eB.g_2 appPreferencesProviderOf(AppComponentImpl component) {
            return component.appPreferencesProvider;
        }

        static SensitiveInformationConsentModule sensitiveInformationConsentModuleOf(AppComponentImpl component) {
            // Returns the module object stored by the constructor, not a holder.
            return component.sensitiveInformationConsentModule;
        }

        static restaurants.RestaurantRepository restaurantRepositoryOf(AppComponentImpl component) {
            return component.createRestaurantRepository();
        }

        static SharedPreferences sharedPreferencesOf(AppComponentImpl component) {
            // Delegates to createSharedPreferences; sharedPreferencesProvider is a separate field
            // that this accessor does not read.
            return component.createSharedPreferences();
        }

        static pie.PieSpacingTokens pieSpacingTokensOf(AppComponentImpl component) {
            return component.createPieSpacingTokens();
        }

        private experimenttracking.ExperimentAssignmentStore createExperimentAssignmentStore() {
            // Each store gets a new ExperimentModule (built from createDataModule) and the shared
            // preferences from renvaLioPreferencesProvider.
            return experimenttrackingmodule.ExperimentAssignmentStoreFactory.create(createExperimentModule(),
                    renvaLioPreferencesProvider.get());
        }

        private orderflow.OrderFlowConfig createOrderFlowConfig() {
            // Each config wraps its own new OrderFeatureToggle.
            return new orderflow.OrderFlowConfig(createOrderFeatureToggle());
        }

        private countryselection.CountryResolver createCountryResolver() {
            // Reads the shared country code on each call; createLegacyTakeawayCountryStore builds
            // a new resolver every time it runs.
            return new countryselection.CountryResolver(countryCodeProvider.get());
        }

        private capabilities.DeviceCapabilities createDeviceCapabilities() {
            // Built only from the context value.
            return new capabilities.DeviceCapabilities(bB.b_2.a(contextModule));
        }

        private app.legacy.auth.TokenMigrationStatusDataStore createTokenMigrationStatusDataStore() {
            // Reads the legacy data store holder, so every status store built here sits on the
            // same underlying store.
            return new app.legacy.auth.TokenMigrationStatusDataStore(legacyDataStoreProvider.get());
        }

        static ConfigurationModule configurationModuleOf(AppComponentImpl component) {
            return component.configurationModule;
        }

        static eB.g_2 renvaLioPreferencesProviderOf(AppComponentImpl component) {
            return component.renvaLioPreferencesProvider;
        }

        static eB.g_2 snowplowFactoryProviderOf(AppComponentImpl component) {
            return component.snowplowFactoryProvider;
        }

        static money.CurrencyFormatter currencyFormatterOf(AppComponentImpl component) {
            // Delegates to createCurrencyFormatter; it does not read moneyFormatterProvider.
            return component.createCurrencyFormatter();
        }

        static attribution.AttributionTracker attributionTrackerOf(AppComponentImpl component) {
            return component.createAttributionTracker();
        }

        static reorder.ReorderRepository reorderRepositoryOf(AppComponentImpl component) {
            return component.createReorderRepository();
        }

        private orderstatus.StatusPresenter createStatusPresenter() {
            // New text and icon providers per call; only the status config comes from another
            // factory.
            return new orderstatus.StatusPresenter(new orderstatus.StatusTextProvider(),
                    new orderstatus.StatusIconProvider(), createStatusConfig());
        }

        private orderstatusdata.OrderStatusRepository createOrderStatusRepository() {
            // All five arguments come from factories run on this call, including a new basket
            // toggle and a new payment toggle over createDataModule.
            return new orderstatusdata.OrderStatusRepository(createPayloadStore(), createStatusRemoteSource(),
                    createBasketFeatureToggle(), createPaymentFeatureToggle(), createPayloadHelper());
        }

        private app.legacy.auth.LegacyTakeawayCountryStore createLegacyTakeawayCountryStore() {
            // Combines the context value with a new CountryResolver, which reads the shared
            // country code.
            return new app.legacy.auth.LegacyTakeawayCountryStore(bB.b_2.a(contextModule), createCountryResolver());
        }

        private PackageReplacedDelegate createPackageReplacedDelegate() {
            // Five shared values come from holders and the context module, while
            // createAppCoroutineScope runs on this call, so each delegate is given the scope that
            // call returns.
            return new PackageReplacedDelegate(featureManagementProvider.get(), okHttpClientProvider.get(),
                    appLoggerProvider.get(), bB.b_2.a(contextModule), clockProvider.get(), createAppCoroutineScope());
        }

        private TopRankClickApi createTopRankClickApi() {
            // Uses createHttpServiceBuilder, the same builder factory createSplashService uses,
            // plus the shared app configuration.
            return toprank.TopRankClickApiFactory.create(createHttpServiceBuilder(), appConfigurationProvider.get());
        }

        @Override
        public ZA.d_2 a() {
            // Returns a new builder on each call, all tied to this component through self2.
            return new RetainedComponentBuilderImpl(self2);
        }

        @Override
        public account.AccountStore accountStore() {
            // Returns the shared account store from its holder, not a new one.
            return accountStoreProvider.get();
        }

        @Override
        public app.brand.AppConfiguration appConfiguration() {
            return appConfigurationProvider.get();
        }

        @Override
        public locale.AppLocaleProvider appLocaleProvider() {
            return localeProvider.get();
        }

        @Override
        public countrydata.CountryDataProvider countryDataProvider() {
            // Unlike countryCode(), this makes a new CountryDataProvider on each call, built
            // around the shared country code.
            return new countrydata.CountryDataProvider(countryCodeProvider.get());
        }

        @Override
        public Bootstrapper bootStrapper() {
            // Returns the shared Bootstrapper; it is read through get(), so bootstrapperProvider
            // must already be assigned.
            return bootstrapperProvider.get();
        }

        @Override
        public void injectLiveOrderReceiver(LiveOrderReceiver receiver) {
            // Forwards to injectLiveOrderReceiverMembers, which fills the receiver's fields from
            // this component.
            injectLiveOrderReceiverMembers(receiver);
        }

        @Override
        public app.brand.CountryCode countryCode() {
            return countryCodeProvider.get();
        }

        @Override
        public Set<Boolean> d() {
            // Always an empty immutable set, so callers iterating it do nothing and cannot add to
            // it.
            return ImmutableSet.of();
        }

        @Override
        public a2.a_2 workerFactory() {
            // A new worker factory map is built on each call and passed to a2.d_2.a.
            return a2.d_2.a(createWorkerFactoryMap());
        }

        @Override
        public void injectJEApplication(JEApplication application) {
            // Forwards to injectJEApplicationMembers, the step that fills the application's fields
            // from this component.
            injectJEApplicationMembers(application);
        }

        @Override
        public features.FeatureManagement featureManagement() {
            return featureManagementProvider.get();
        }

        @Override
        public ZA.b_2 g() {
            // Like a(), returns a new builder per call bound to this component through self2.
            return new ServiceComponentBuilderImpl(self2);
        }

        @Override
        public void injectPackageReplacedReceiver(PackageReplacedReceiver receiver) {
            // Forwards to injectPackageReplacedReceiverMembers; createPackageReplacedDelegate
            // builds the delegate such a receiver can use.
            injectPackageReplacedReceiverMembers(receiver);
        }

        @Override
        public money.MoneyFormatter moneyFormatter() {
            // Returns the shared formatter, while createMoneyFormatter builds a new one per call.
            return moneyFormatterProvider.get();
        }

        @Override
        public navigation.Navigator navigator() {
            return navigatorProvider.get();
        }

        @Override
        public Cache okHttpCache() {
            // Returns the same Cache each time, read from cacheProvider.
            return cacheProvider.get();
        }

        @Override
        public search.RecentSearchManager recentSearchManager() {
            return recentSearchManagerProvider.get();
        }

        @Override
        public theme.ThemeManager themeManager() {
            return themeManagerProvider.get();
        }

        /**
         * Private, so only AppComponent can build an instance; the 22 module parameters all have
         * distinct types, so swapping two arguments fails to compile.
         */
        private AppComponentImpl(AnalyticsModule analyticsModuleParam, AppModule appModuleParam,
                bB.a_2 contextModuleParam, BasketModule basketModuleParam,
                marketing.MarketingCookiesModule cookiesModuleParam,
                marketing.MarketingConfigModule marketingConfigModuleParam,
                ConfigurationModule configurationModuleParam, CookiesPreferenceModule cookiesPreferenceModuleParam,
                DataStoreModule dataStoreModuleParam, launch.LaunchModule launchModuleParam,
                EventsModule eventsModuleParam, KirkModule kirkModuleParam,
                LocationPersistenceModule locationPersistenceModuleParam, LoggingModule loggingModuleParam,
                MapsModule mapsModuleParam, NetworkModule networkModuleParam, OffersModule offersModuleParam,
                checkout.CheckoutModule checkoutModuleParam, PreferencesModule preferencesModuleParam,
                SensitiveInformationConsentModule sensitiveInformationConsentModuleParam,
                UtilitiesModule utilitiesModuleParam, WebBrowserModule webBrowserModuleParam) {
            // Module fields are assigned before any initialize step runs, so a step that reaches a
            // create method reading a module field finds it set.
            contextModule = contextModuleParam;
            configurationModule = configurationModuleParam;
            appModule = appModuleParam;
            networkModule = networkModuleParam;
            kirkModule = kirkModuleParam;
            preferencesModule = preferencesModuleParam;
            loggingModule = loggingModuleParam;
            utilitiesModule = utilitiesModuleParam;
            analyticsModule = analyticsModuleParam;
            marketingConfigModule = marketingConfigModuleParam;
            cookiesPreferenceModule = cookiesPreferenceModuleParam;
            eventsModule = eventsModuleParam;
            dataStoreModule = dataStoreModuleParam;
            launchModule = launchModuleParam;
            mapsModule = mapsModuleParam;
            cookiesModule = cookiesModuleParam;
            locationPersistenceModule = locationPersistenceModuleParam;
            checkoutModule = checkoutModuleParam;
            basketModule = basketModuleParam;
            sensitiveInformationConsentModule = sensitiveInformationConsentModuleParam;
            webBrowserModule = webBrowserModuleParam;
            offersModule = offersModuleParam;
            // Six steps run in this order, each receiving the same 22 modules in the constructor's
            // parameter order; adding a module means adding it to all six argument lists.
            initializeBaseProviders(analyticsModuleParam, appModuleParam, contextModuleParam, basketModuleParam,
                    cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
            // Runs only after initializeBaseProviders has returned.
            initializeAnalyticsProviders(analyticsModuleParam, appModuleParam, contextModuleParam, basketModuleParam,
                    cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
            // Runs after the base and analytics steps have both returned.
            initializeNetworkProviders(analyticsModuleParam, appModuleParam, contextModuleParam, basketModuleParam,
                    cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
            // Runs after the base, analytics and network steps have all returned.
            initializeFeatureProviders(analyticsModuleParam, appModuleParam, contextModuleParam, basketModuleParam,
                    cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
            // Fifth step, after the four steps above have returned.
            initializeInitializerProviders(analyticsModuleParam, appModuleParam, contextModuleParam,
                    basketModuleParam, cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
            // Last step; once it returns, construction is complete and the accessors may be
            // called.
            initializeRemainingProviders(analyticsModuleParam, appModuleParam, contextModuleParam,
                    basketModuleParam, cookiesModuleParam, marketingConfigModuleParam, configurationModuleParam,
                    cookiesPreferenceModuleParam, dataStoreModuleParam, launchModuleParam, eventsModuleParam,
                    kirkModuleParam, locationPersistenceModuleParam, loggingModuleParam, mapsModuleParam,
                    networkModuleParam, offersModuleParam, checkoutModuleParam, preferencesModuleParam,
                    sensitiveInformationConsentModuleParam, utilitiesModuleParam, webBrowserModuleParam);
        }

        // Provider that resolves its binding through the owning component and a binding id.
        private static final class SwitchingProvider<T> implements eB.g_2<T> {
            /**
             * The component this provider reads from; componentOf exposes it.
             */
            private final AppComponentImpl component;
            /**
             * Chooses which binding of the component this provider stands for; it is fixed at
             * construction.
             */
            private final int id;

            /**
             * Binds one component and one id for the provider's lifetime.
             */
            SwitchingProvider(AppComponentImpl componentParam, int idParam) {
                component = componentParam;
                id = idParam;
            }

            /**
             * Takes a raw SwitchingProvider and returns the component it was built with.
             */
            static AppComponentImpl componentOf(SwitchingProvider switchingProvider) {
                return switchingProvider.component;
            }
        }
    }
}
