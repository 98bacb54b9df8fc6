/*
 * Assembles the application's dependency graph with Dagger's runtime types. A Builder collects
 * twenty-two module instances and creates a default for every module except the application
 * context module, which the caller must set before build(). build() passes all of them to
 * AppComponentImpl and returns it as an ApplicationBase. AppComponentImpl keeps shared bindings
 * behind Provider fields read with get(). Its private create and get methods build collaborators
 * on each call from those provider values, from each other and from the stored modules.
 */
package app.di3;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import com.braze.Braze;
import com.google.android.gms.wallet.PaymentsClient;
import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.branchio.BranchIoWrapper;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.analytics.gtm.BootstrapGtmSdk;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.braze.ButtonStyle2;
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
import com.renvalio.di.bootstrapping.initializers.LiveOrderNotificationChannelInitializer;
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer;
import com.renvalio.di.bootstrapping.initializers.NotificationsLoggerInitializer;
import com.renvalio.di.bootstrapping.initializers.PieViewLibraryInitializer;
import com.renvalio.di.bootstrapping.initializers.LannoRoInitializer;
import com.renvalio.di.bootstrapping.initializers.RavelinInitializer;
import com.renvalio.di.bootstrapping.initializers.RoktAdsSdkInitializer;
import com.renvalio.di.bootstrapping.initializers.SendbirdInitializer;
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer;
import com.renvalio.di.bootstrapping.initializers.ZendeskInitializer;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.AccountStoreModule_ProvideAccountKeys$di_releaseFactory;
import com.renvalio.di.modules.AnalyticsModule;
import com.renvalio.di.modules.AppModule;
import com.renvalio.di.modules.AppModule_ProvidesPaymentsClientFactory;
import com.renvalio.di.modules.BasketModule;
import com.renvalio.di.modules.ConfigurationModule;
import com.renvalio.di.modules.ConfigurationModule_ProvideGetReleaseTrackFactory;
import com.renvalio.di.modules.CookiesPreferenceModule;
import com.renvalio.di.modules.DataStoreModule;
import com.renvalio.di.modules.EventsModule;
import com.renvalio.di.modules.KirkModule;
import com.renvalio.di.modules.LocationPersistenceModule;
import com.renvalio.di.modules.LoggingModule;
import com.renvalio.di.modules.MapsModule;
import com.renvalio.di.modules.NetworkModule;
import com.renvalio.di.modules.OffersModule;
import com.renvalio.di.modules.PreferencesModule;
import com.renvalio.di.modules.SensitiveInformationConsentModule;
import com.renvalio.di.modules.UtilitiesModule;
import com.renvalio.di.modules.WebBrowserModule;
import com.renvalio.di.tracking.AppLaunchEventTracker;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;
import com.renvalio.experiment.fullstack.SnowplowImpressionsFeature;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.squareup.picasso.t_2;
import com.takeaway.android.repositories.database.searchhistory.LocationHistoryDatabase;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import featureflags.Feature;
import items.AvailabilityRule;
import items.DiscountRule;
import items.ItemRules;
import items.ItemStatus;
import items.ItemTypeChecks;
import items.ModifierRule;
import items.QuantityRule;
import orderstatus.OrderStatusDisplayMapper;
import orderstatus.PayloadStore;
import orderstatus.PooledOrderStatusTypeUseCase;

import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds no state of its own and is reached only through builder(), which hands out the Builder
 * that produces the component.
 */
public final class AppComponent {
  /**
   * Returns a new Builder on every call, so two builds share module instances only if the same
   * Builder object is reused.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each module field starts as null and stays null until either the setter below or build() fills
   * it.
   */
  public static final class Builder {
    private AppModule appModule;

    private ConfigurationModule configurationModule;

    private ApplicationContextModule contextModule;

    private NetworkModule networkModule;

    private KirkModule kirkModule;

    private PreferencesModule preferencesModule;

    private LoggingModule loggingModule;

    private UtilitiesModule utilitiesModule;

    private AnalyticsModule analyticsModule;

    private cookies.SessionModule sessionModule;

    private CookiesPreferenceModule cookiesPreferenceModule;

    private EventsModule eventsModule;

    private DataStoreModule dataStoreModule;

    private utility.UtilityModule utilityModule;

    private MapsModule mapsModule;

    private cookies.CookiesModule cookiesModule;

    private LocationPersistenceModule locationPersistenceModule;

    private plus.LannoRoModule lannoRoModule;

    private BasketModule basketModule;

    private SensitiveInformationConsentModule sensitiveInformationConsentModule;

    private WebBrowserModule webBrowserModule;

    private OffersModule offersModule;

    /**
     * Private so that AppComponent.builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    /**
     * Stores the context module that build() insists on and returns this, so the call can be
     * chained straight into build().
     */
    public Builder setApplicationModule(ApplicationContextModule contextModule) {
      // A null argument throws here, at the caller's line, rather than later inside build().
      this.contextModule = Preconditions.<ApplicationContextModule>checkNotNull(contextModule);
      return this;
    }

    /**
     * Fills every still-null module with a no-argument instance, checks that the context module is
     * present, then constructs the component. The defaults are written back into the builder's
     * fields, so calling build() twice on one Builder gives two components that share the same
     * module objects.
     */
    public ApplicationBase build() {
      // Each default is created only when the field is null. No setter for these modules appears
      // here, so on a first build each one receives a fresh instance.
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application context module has no default and must be supplied
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      // The context check above runs before this point. If it fails, analyticsModule and appModule
      // have already been assigned on the builder, while the modules from here on remain null.
      if (basketModule == null) {
        this.basketModule = new BasketModule();
      }
      if (cookiesModule == null) {
        this.cookiesModule = new cookies.CookiesModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new cookies.SessionModule();
      }
      if (configurationModule == null) {
        this.configurationModule = new ConfigurationModule();
      }
      if (cookiesPreferenceModule == null) {
        this.cookiesPreferenceModule = new CookiesPreferenceModule();
      }
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (utilityModule == null) {
        this.utilityModule = new utility.UtilityModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (kirkModule == null) {
        this.kirkModule = new KirkModule();
      }
      if (locationPersistenceModule == null) {
        this.locationPersistenceModule = new LocationPersistenceModule();
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (mapsModule == null) {
        this.mapsModule = new MapsModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (offersModule == null) {
        this.offersModule = new OffersModule();
      }
      if (lannoRoModule == null) {
        this.lannoRoModule = new plus.LannoRoModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (sensitiveInformationConsentModule == null) {
        this.sensitiveInformationConsentModule = new SensitiveInformationConsentModule();
      }
      if (utilitiesModule == null) {
        this.utilitiesModule = new UtilitiesModule();
      }
      if (webBrowserModule == null) {
        this.webBrowserModule = new WebBrowserModule();
      }
      // Arguments are positional and must stay in the order AppComponentImpl's constructor
      // declares. cookies.SessionModule and cookies.CookiesModule come from the same package but
      // are distinct types, so a swap between them would fail to compile rather than misbehave.
      return new AppComponentImpl(analyticsModule, appModule, contextModule, basketModule, cookiesModule, sessionModule, configurationModule, cookiesPreferenceModule, dataStoreModule, utilityModule, eventsModule, kirkModule, locationPersistenceModule, loggingModule, mapsModule, networkModule, offersModule, lannoRoModule, preferencesModule, sensitiveInformationConsentModule, utilitiesModule, webBrowserModule);
    }
  }

  /**
   * Concrete component returned as ApplicationBase. Fields typed Provider hold bindings that are
   * fetched with get() wherever they are needed. Private methods below build objects directly and
   * are invoked afresh each time, so whatever they return is not cached by this class.
   */
  private static final class AppComponentImpl extends ApplicationBase {
    private Provider<config.BuildConfiguration> buildConfigurationProvider;
    private Provider<auth2.AuthRepository> authRepositoryProvider;
    private Provider<membership.LannoRoRepository> lannoRoRepositoryProvider;
    /**
     * Supplies the whole set of NetworkInterceptor instances as one value, so consumers receive
     * every interceptor together rather than one at a time.
     */
    private Provider<Set<network.NetworkInterceptor>> setOfNetworkInterceptorProvider;
    /**
     * One of three OkHttpClient providers, the others being okHttpClientProvider and
     * okHttpClientProvider2. The type does not tell them apart, so which client a consumer gets
     * depends solely on which field it reads.
     */
    private Provider<OkHttpClient> okHttpClientProvider3;
    private Provider<LannoRoInitializer> lannoRoInitializerProvider;
    private Provider<network.NetworkClient> networkClientProvider;
    private Provider<rating.RatingPrompt> ratingPromptProvider;
    private Provider<Bootstrapper> bootstrapperProvider;
    private Provider<environment.ServiceEnvironment> serviceEnvironmentProvider;
    private Provider<store.SessionStore> sessionStoreProvider;
    private Provider<state.LoginStateStore> loginStateStoreProvider;
    private Provider<config.TenantConfiguration> tenantConfigurationProvider;
    /**
     * Typed only as Object, so code that reads it must already know the concrete type it holds.
     * The same applies to bindingProvider.
     */
    private Provider<Object> delegateProvider;
    private Provider<state.Dispatchers> dispatchersProvider;
    private Provider<com.renvalio.kirk.KirkApi> kirkApiProvider;
    private Provider<androidx.work.c_2> workConfigurationProvider;
    private Provider<consent.ConsentManager> consentManagerProvider;
    private Provider<com.renvalio.app.prefs.PreferencesStore> preferencesStoreProvider;
    private Provider<CrashLogInitializer> crashLogInitializerProvider;
    private Provider<attribution.AttributionTracker> attributionTrackerProvider;
    private Provider<eventbuffer.EventBuffer> eventBufferProvider;
    private Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;
    private Provider<deeplinks.DeepLinkHandler> deepLinkHandlerProvider;
    private Provider<logging.LogSink> logSinkProvider;
    private Provider<BranchAnalyticsTool> branchAnalyticsToolProvider;
    private Provider<t_2> picassoProvider;
    private Provider<network.NetworkConfig> networkConfigProvider;
    private Provider<BootstrapGtmSdk> bootstrapGtmSdkProvider;
    private Provider<com.renvalio.imageprovider.ImageCache> imageCacheProvider;
    private Provider<logging.Logger> loggerProvider;
    private Provider<GtmSdkInitializer> gtmSdkInitializerProvider;
    private Provider<com.renvalio.imageprovider.ImageProvider> imageProvider;
    private Provider<logging.LogFormatter> logFormatterProvider;
    private Provider<theme.ThemeManager> themeManagerProvider;
    private Provider<com.renvalio.media.MediaPlayerFactory> mediaPlayerFactoryProvider;
    private Provider<coroutines.AppDispatchers> appDispatchersProvider;
    private Provider<ThemeManagerInitializer> themeManagerInitializerProvider;
    private Provider<playback.PlaybackController> playbackControllerProvider;
    private Provider<SnowplowFactory> snowplowFactoryProvider;
    private Provider<InstallationIdInitializer> installationIdInitializerProvider;
    private Provider<playback.PlaybackSettings> playbackSettingsProvider;
    private Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
    private Provider<FirebaseTrackerV2> firebaseTrackerV2Provider;
    private Provider<geo.LocationSource> locationSourceProvider;
    private Provider<FacebookWrapper> facebookWrapperProvider;
    private Provider<AnalyticsInitializer> analyticsInitializerProvider;
    private Provider<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
    private Provider<Braze> brazeProvider;
    private Provider<AnalyticsEventBuffer> analyticsEventBufferProvider;
    private Provider<courier.CourierPrefs> courierPrefsProvider;
    private Provider<BranchIoWrapper> branchIoWrapperProvider;
    private Provider<BufferedEventsInitializer> bufferedEventsInitializerProvider;
    private Provider<logging.LogUploader> logUploaderProvider;
    private Provider<locale.AppLocaleManager> appLocaleManagerProvider;
    private Provider<RavelinInitializer> ravelinInitializerProvider;
    private Provider<ButtonStyle2> buttonStyle2Provider;
    private Provider<GlobalContextConsentProvider> globalContextConsentProvider;
    private Provider<CountrySwitchTokenExchangeAndTenantCheckerInitializer> countrySwitchTokenExchangeAndTenantCheckerInitializerProvider;
    private Provider<JetEventTracker> jetEventTrackerProvider;
    private Provider<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;
    private Provider<SnowplowTracker> snowplowTrackerProvider;
    private Provider<launch.AppLaunchObserver> appLaunchObserverProvider;
    private Provider<events.EventBus> eventBusProvider;
    private Provider<AppLaunchEventTracker> appLaunchEventTrackerProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<appversion.AppVersionChecker> appVersionCheckerProvider;
    private Provider<OptionalTrackingManager> optionalTrackingManagerProvider;
    private Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;
    private Provider<EventLogger> eventLoggerProvider;
    private Provider<appversion.AppVersionTracker> appVersionTrackerProvider;
    private Provider<Cache> cacheProvider;
    private Provider<BootstrapDependenciesThatNeedFeatureManagementReady> bootstrapDependenciesThatNeedFeatureManagementReadyProvider;
    /**
     * Separate from okHttpClientProvider2 and okHttpClientProvider3 even though all three yield
     * OkHttpClient. Swapping them compiles but hands a consumer a different client.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<ActivityLifecycleCallbacksInitializer> activityLifecycleCallbacksInitializerProvider;
    private Provider<network.RequestFactory> requestFactoryProvider;
    private Provider<NotificationsLoggerInitializer> notificationsLoggerInitializerProvider;
    private Provider<network.ResponseHandler> responseHandlerProvider;
    private Provider<InstabugInitializer> instabugInitializerProvider;
    private Provider<network.NetworkSettings> networkSettingsProvider;
    private Provider<PieViewLibraryInitializer> pieViewLibraryInitializerProvider;
    private Provider<network.NetworkService> networkServiceProvider;
    private Provider<BrazeInitializer> brazeInitializerProvider;
    private Provider<SnowplowImpressionsFeature> snowplowImpressionsFeatureProvider;
    private Provider<LocaleInitializer> localeInitializerProvider;
    private Provider<experimentation.ExperimentTracker> experimentTrackerProvider;
    private Provider<BootstrapCompleteInitializer> bootstrapCompleteInitializerProvider;
    private Provider<Set<network.NetworkListener>> setOfNetworkListenerProvider;
    private Provider<LegacyTakeawayPrefsInitializer> legacyTakeawayPrefsInitializerProvider;
    private Provider<com.privomex.notifications.live.work.LiveOrderWorkScheduler> liveOrderWorkSchedulerProvider;
    private Provider<LocationHistoryDatabase> locationHistoryDatabaseProvider;
    private Provider<notifications.NotificationChannelManager> notificationChannelManagerProvider;
    private Provider<LocationDatabase> locationDatabaseProvider;
    private Provider<formatting.MoneyFormatter> moneyFormatterProvider;
    private Provider<searchhistory.SearchHistoryRepository> searchHistoryRepositoryProvider;
    /**
     * Another Object-typed provider. A mistake in how it is consumed would not be caught by the
     * compiler.
     */
    private Provider<Object> bindingProvider;
    private Provider<LegacyTakeawaySearchLocationMigrationInitializer> legacyTakeawaySearchLocationMigrationInitializerProvider;
    private Provider<reporting.ErrorReporter> errorReporterProvider;
    private Provider<DeleteUnknownSearchHistoryInitializer> deleteUnknownSearchHistoryInitializerProvider;
    private Provider<communication.CommunicationPreferencesStore> communicationPreferencesStoreProvider;
    private Provider<AuthStateProviderInitializer> authStateProviderInitializerProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<CoilInitializer> coilInitializerProvider;
    /**
     * Typed only as String, so this field is the only thing that identifies which value it
     * carries.
     */
    private Provider<String> stringProvider;
    private Provider<InstallerInfoInitializer> installerInfoInitializerProvider;
    private Provider<com.renvalio.app.prefs.SecurePreferences> securePreferencesProvider;
    private Provider<debug.DebugAccessManager> debugAccessManagerProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<DebugAccessInitializer> debugAccessInitializerProvider;
    private Provider<com.renvalio.app.prefs.BuildPreferences> buildPreferencesProvider;
    private Provider<FeedbackInitializer> feedbackInitializerProvider;
    private Provider<account.AccountStore> accountStoreProvider;
    private Provider<SendbirdInitializer> sendbirdInitializerProvider;
    private Provider<OkHttpClient> okHttpClientProvider2;
    private Provider<RoktAdsSdkInitializer> roktAdsSdkInitializerProvider;
    private Provider<auth.AuthToken> authTokenProvider;
    private Provider<HapticsInitializer> hapticsInitializerProvider;
    private Provider<AppComponentConfig> appComponentConfigProvider;
    private Provider<Feature> featureProvider;
    private Provider<LiveOrderNotificationChannelInitializer> liveOrderNotificationChannelInitializerProvider;
    private Provider<config.AppSettings> appSettingsProvider;
    private Provider<mapping.MapConfiguration> mapConfigurationProvider;
    private Provider<com.renvalio.help.livechat.api.LiveChat> liveChatProvider;
    private Provider<config.ConfigurationDefaults> configurationDefaultsProvider;
    private Provider<session.SessionTracker> sessionTrackerProvider;
    private Provider<ZendeskInitializer> zendeskInitializerProvider;
    /**
     * Self-reference kept as a final field so the component instance can be passed on as its own
     * type.
     */
    private final AppComponentImpl appComponentImpl = this;
    /**
     * Modules are kept after construction because some factory methods below hand them back to
     * static module provider methods. Examples are the context module in getPaymentsClient and the
     * configuration module in getReleaseTrack.
     */
    private final ApplicationContextModule contextModule;
    private final ConfigurationModule configurationModule;
    private final AppModule appModule;
    private final NetworkModule networkModule;
    private final KirkModule kirkModule;
    private final PreferencesModule preferencesModule;
    private final LoggingModule loggingModule;
    private final UtilitiesModule utilitiesModule;
    private final AnalyticsModule analyticsModule;
    private final cookies.SessionModule sessionModule;
    private final CookiesPreferenceModule cookiesPreferenceModule;
    private final EventsModule eventsModule;
    private final DataStoreModule dataStoreModule;
    private final utility.UtilityModule utilityModule;
    private final MapsModule mapsModule;
    private final cookies.CookiesModule cookiesModule;
    private final LocationPersistenceModule locationPersistenceModule;
    private final plus.LannoRoModule lannoRoModule;
    private final BasketModule basketModule;
    private final SensitiveInformationConsentModule sensitiveInformationConsentModule;
    private final WebBrowserModule webBrowserModule;
    private final OffersModule offersModule;

    /**
     * Builds a new use case on each call through its factory. It combines the version repository,
     * app store info, version preferences, shared dispatchers and tenant configuration.
     */
    private com.renvalio.versionstatus.api.domain.GetVersionStatusUseCase getVersionStatusUseCase() {
      return versioncheck.GetVersionStatusUseCaseFactory.create(getAppVersionRepository(), getAppStoreInfoSource(), getAppVersionPreferences(), appDispatchersProvider.get(), tenantConfigurationProvider.get());
    }

    /**
     * Creates a new PayloadStore per call from a currency formatter, the network, a date parser
     * and a payload parser. Those getters decide whether the collaborators themselves are shared.
     */
    private PayloadStore createPayloadStore() {
      return new PayloadStore(getCurrencyFormatter(), getNetwork(), getSafeDateParser(), getPayloadParser());
    }

    /**
     * Wires country switching from ten collaborators. The auth repository comes from a shared
     * provider. The delivery address client, legacy user info resolver, tenant repository and
     * country switch source are built fresh by create methods, and LegacyLoginTypeMapper is
     * instantiated inline. getTokenMigrationStatusDataStore is also read by
     * createLegacyUserInfoResolver and createCountrySwitchSource, so one call here reaches it
     * three times.
     */
    private countryswitch.CountrySwitchDomain createCountrySwitchDomain() {
      return new countryswitch.CountrySwitchDomain(createDeliveryAddressClient(), authRepositoryProvider.get(), getLegacyTakeawayCountryStore(), createLegacyUserInfoResolver(), new app.legacy.auth.LegacyLoginTypeMapper(), createTenantRepository(), getCountrySwitchAnalytics(), createCountrySwitchSource(), getForegroundObserver(), getTokenMigrationStatusDataStore());
    }

    /**
     * Gets its own SuggestionSource from createSuggestionSource, which is not the instance used by
     * the suggestion store or provider.
     */
    private suggestions.SuggestionRepository createSuggestionRepository() {
      return new suggestions.SuggestionRepository(loggerProvider.get(), createSuggestionSource());
    }

    /**
     * Each call returns a separate session manager. Callers that need one session must keep the
     * returned instance rather than calling this again.
     */
    private checkout.CheckoutSessionManager createCheckoutSessionManager() {
      return new checkout.CheckoutSessionManager(getCheckoutService(), getCheckoutRepository(), getGuestDetailsStore(), getCheckoutAnalytics(), appSettingsProvider.get(), getClock(), appDispatchersProvider.get(), getCheckoutValidator());
    }

    /**
     * Shares the version repository and version preferences with getVersionStatusUseCase. It takes
     * the app store launcher instead of the app store info source, and it receives no tenant
     * configuration.
     */
    private com.renvalio.versionstatus.api.domain.ObserveVersionStatusUseCase getObserveVersionStatusUseCase() {
      return versioncheck.ObserveVersionStatusUseCaseFactory.create(getAppVersionRepository(), getAppStoreLauncher(), getAppVersionPreferences(), appDispatchersProvider.get());
    }

    /**
     * Plain constructor call with the shared logger, so every caller gets a distinct
     * SuggestionSource. Repository, store and provider built in one pass therefore hold three
     * different sources.
     */
    private suggestions.SuggestionSource createSuggestionSource() {
      return new suggestions.SuggestionSource(loggerProvider.get());
    }

    /**
     * Reads three legacy inputs plus the token migration status, the same store that
     * createCountrySwitchSource also reads.
     */
    private app.legacy.auth.LegacyUserInfoResolver createLegacyUserInfoResolver() {
      return new app.legacy.auth.LegacyUserInfoResolver(appSettingsProvider.get(), getLegacyUserInfoProvider(), getLegacyPreferenceReader(), getTokenMigrationStatusDataStore());
    }

    /**
     * Mirrors createSuggestionRepository, taking a logger and a fresh source, but yields a
     * SuggestionStore.
     */
    private suggestions.SuggestionStore createSuggestionStore() {
      return new suggestions.SuggestionStore(loggerProvider.get(), createSuggestionSource());
    }

    /**
     * Each factory gets its own ItemStatus, built by createItemStatus with a new ItemTypeChecks.
     */
    private topup.TopUpOrderFactory createTopUpOrderFactory() {
      return new topup.TopUpOrderFactory(createItemStatus());
    }

    /**
     * Only the app store info source and dispatchers are needed to dismiss an update, unlike the
     * two version status use cases above.
     */
    private com.renvalio.versionstatus.api.domain.DismissVersionUpdateUseCase createDismissVersionUpdateUseCase() {
      return new com.renvalio.versionstatus.api.domain.DismissVersionUpdateUseCase(getAppStoreInfoSource(), appDispatchersProvider.get());
    }

    /**
     * Builds a small tree on each call: a pooled order status use case, a currency formatter, a
     * new ordertime.Helper, a communication preferences service, the order repository and the
     * Denmark age verification feature. getOrderRepository is reached twice, once directly and
     * once through createPooledOrderStatusTypeUseCase.
     */
    private OrderStatusDisplayMapper createOrderStatusDisplayMapper() {
      return new OrderStatusDisplayMapper(createPooledOrderStatusTypeUseCase(), getCurrencyFormatter(), new ordertime.Helper(), createCommunicationPreferencesService(), getOrderRepository(), createCheckoutDenmarkFeature());
    }

    /**
     * Passes the application context taken from the Hilt context module, not an Activity, so the
     * source cannot hold on to a screen.
     */
    private branding.BrandedItemsSource createBrandedItemsSource() {
      return new branding.BrandedItemsSource(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Third consumer of createSuggestionSource. It also gets a new SuggestionHelper alongside the
     * shared logger.
     */
    private suggestions.SuggestionProvider createSuggestionProvider() {
      return new suggestions.SuggestionProvider(loggerProvider.get(), createSuggestionSource(), new suggestions.SuggestionHelper());
    }

    /**
     * ItemTypeChecks is created inline, so no two ItemStatus instances share one.
     */
    private ItemStatus createItemStatus() {
      return new ItemStatus(new ItemTypeChecks());
    }

    /**
     * Each call yields a separate feature object built from the feature client factory and current
     * app settings.
     */
    private com.renvalio.experiment.fullstack.CheckoutDenmarkAgeVerificationFeature createCheckoutDenmarkFeature() {
      return new com.renvalio.experiment.fullstack.CheckoutDenmarkAgeVerificationFeature(getFeatureClientFactory(), appSettingsProvider.get());
    }

    /**
     * Combines the order repository with an order status type source.
     * createOrderStatusDisplayMapper reaches the repository through both this and its own
     * argument.
     */
    private PooledOrderStatusTypeUseCase createPooledOrderStatusTypeUseCase() {
      return new PooledOrderStatusTypeUseCase(getOrderRepository(), getOrderStatusTypeSource());
    }

    /**
     * Takes the Kirk API from its shared provider but a new ordertime.Helper each time, as
     * createOrderStatusDisplayMapper and createDeliveryTimeFormatter also do.
     */
    private branding.BrandedItemsMapper createBrandedItemsMapper() {
      return new branding.BrandedItemsMapper(kirkApiProvider.get(), new ordertime.Helper());
    }

    /**
     * Five stateless-looking rule objects are built per call and passed in the order availability,
     * quantity, price, modifier, discount. This order must match ItemRules' constructor
     * parameters.
     */
    private ItemRules createItemRules() {
      return new ItemRules(new AvailabilityRule(), new QuantityRule(), new items.PriceRule(), new ModifierRule(), new DiscountRule());
    }

    /**
     * Calls createCheckoutSessionManager itself, so every coordinator owns a distinct session
     * manager rather than sharing one.
     */
    private checkoutflow.CheckoutFlowCoordinator createCheckoutFlowCoordinator() {
      return new checkoutflow.CheckoutFlowCoordinator(createCheckoutSessionManager(), locationSourceProvider.get(), appDispatchersProvider.get());
    }

    /**
     * Combines the application context with the shared logger and dispatchers. A new reader is
     * made per call.
     */
    private device.DeviceInfoReader createDeviceInfoReader() {
      return new device.DeviceInfoReader(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), loggerProvider.get(), appDispatchersProvider.get());
    }

    /**
     * Only needs app settings. It has the same shape as createPromotionBannerFactory.
     */
    private offers.OfferBanner.Factory createOfferBannerFactory() {
      return new offers.OfferBanner.Factory(appSettingsProvider.get());
    }

    /**
     * Delegates to the configuration module's static provider method, passing the stored module
     * and the shared build preferences. Nothing is cached here.
     */
    private config.GetReleaseTrack getReleaseTrack() {
      return ConfigurationModule_ProvideGetReleaseTrackFactory.provideGetReleaseTrack(configurationModule, buildPreferencesProvider.get());
    }

    /**
     * Built on the application context, so permission checks do not depend on any Activity.
     */
    private permissions.PermissionChecker createPermissionChecker() {
      return new permissions.PermissionChecker(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Invokes the app module's provider method with the application context on every call. Whether
     * a new Google Pay client results depends on that module, since this method stores nothing.
     */
    private PaymentsClient getPaymentsClient() {
      return AppModule_ProvidesPaymentsClientFactory.providesPaymentsClient(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
    }

    /**
     * Same inputs as createOfferBannerFactory, meaning app settings only, but produces a
     * promotions banner factory.
     */
    private promotions.PromotionBanner.Factory createPromotionBannerFactory() {
      return new promotions.PromotionBanner.Factory(appSettingsProvider.get());
    }

    /**
     * Delegates to the account store module's provider method with tenant configuration, app
     * settings, account preferences and key storage, in that positional order.
     */
    private account.AccountKeys getAccountKeys() {
      return AccountStoreModule_ProvideAccountKeys$di_releaseFactory.provideAccountKeys$di_release(tenantConfigurationProvider.get(),
          appSettingsProvider.get(), getAccountPreferences(), getAccountKeyStorage());
    }

    /**
     * Reads the same legacy user info, legacy preferences and token migration status as
     * createLegacyUserInfoResolver, plus the legacy country store that createCountrySwitchDomain
     * also uses.
     */
    private countryswitch.CountrySwitchSource createCountrySwitchSource() {
      return new countryswitch.CountrySwitchSource(getLegacyTakeawayCountryStore(), getLegacyUserInfoProvider(), getLegacyPreferenceReader(), getTokenMigrationStatusDataStore());
    }

    /**
     * Combines a delivery estimate source and an order time provider with a fresh
     * ordertime.Helper, so each formatter gets its own helper.
     */
    private delivery.DeliveryTimeFormatter createDeliveryTimeFormatter() {
      return new delivery.DeliveryTimeFormatter(getDeliveryEstimateSource(), getOrderTimeProvider(), new ordertime.Helper());
    }
  }
}
