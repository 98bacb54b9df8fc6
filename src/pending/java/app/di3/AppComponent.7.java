/*
 * Builds the app's shared objects on demand. AppComponentImpl keeps one eB.g_2 provider field per
 * binding. SwitchingProvider implements eB.g_2 by switching on an integer id to one of cases 0
 * through 99. Each case reads its inputs through AppComponentImpl's static getters, passing the
 * component the provider was made for. It either resolves an input at once with get() or hands the
 * value on unresolved. Resolving with get() obtains that input before the case's own factory runs,
 * so those get() calls must never form a loop. Any other id throws an AssertionError.
 */
package app.di3;

import features.FeatureEvaluator;
import features.FeatureFlagSource;
import features.FeatureManagement;
import features.FeatureSource;
import features.FeatureStorage;
import features.RestrictionSet;
import features.TrackingHandler;

import account.AccountDataSource;
import appdata.AppDataStore;
import appstate.AppStateManager;
import auth2.AuthRepository;
import authconfig.AuthSettings;
import bootstrap.BootstrapFlow;
import clock.TimeSource;
import app.brand.AppConfiguration;
import app.brand.AppInfo;
import config.ApplicationInfo;
import app.brand.CountryCode;
import connectivity.ConnectivityObserver;
import consent.ConsentStore;
import coroutines.CoroutineDispatchers;
import customdimensions.AnalyticsFactory;
import customer.CustomerSource;
import customer.CustomerStore;
import datastore.DataStoreKeys;
import debug.DebugConfigReader;
import deeplink.DeepLinkHandler;
import environment.ServiceEnvironment;
import geo.LocationProvider;
import json.JsonRepository;
import jsonconfig.JsonDeserializerConfig;
import jsonconfig.JsonSerializerConfig;
import launch.AppLaunchObserver;
import launch.AppLaunchUseCase;
import locale.AppLocaleManager;
import logging.AppDeleteDataProvider;
import logging.CrashLogSink;
import logging.CrashLogger;
import logging.CrashLoopStore;
import logsink.LogSinkFactory;
import membership.MembershipRepository;
import notifications.WorkNotificationFactory;
import ravelin.RavelinConfig;
import retry.RetryPolicyFactory;
import app.routing.IntentRouter;
import screennav.ScreenNavigationHelper;
import session.AppSession;
import startup.StartupManager;
import themes.ThemeManager;
import tokens.AuthTokenStore;
import topology.ConfigHolder;
import tracking.AnalyticsHelper;
import workconfig.WorkConfig;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.work.WorkerParameters;

import com.braze.Braze;
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager;
import com.privomex.notifications.live.work.LiveOrderNotificationWorker;
import com.privomex.work.worker.DemoWorker;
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
import com.renvalio.app.prefs.DebugPreferences;
import com.renvalio.app.prefs.DispatcherData;
import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady;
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
import com.renvalio.di.bootstrapping.initializers.RoktAdsSdkInitializer;
import com.renvalio.di.bootstrapping.initializers.SendbirdInitializer;
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.AccountStoreModule_ProvideAccountManagerFactory;
import com.renvalio.di.modules.AccountStoreModule_ProvideAccountTypeFactory;
import com.renvalio.di.modules.AccountStoreModule_ProvidesAccountStoreFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvideFacebookWrapperFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvideGlobalContextConsentProviderFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesAnalyticsEventBufferFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesBootstrapGtmSdkFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesBranchAnalyticsToolFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesBranchIoInitialiserFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesFirebaseTrackerV2Factory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesOptionalTrackingManagerFactory;
import com.renvalio.di.modules.AnalyticsModule_ProvidesSnowplowTrackerFactory;
import com.renvalio.di.modules.AppModule_ProvideInstallationIdInitializerFactory;
import com.renvalio.di.modules.AppModule_ProvidesAppComponentConfigFactory;
import com.renvalio.di.modules.AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory;
import com.renvalio.di.modules.AppModule_ProvidesBootstrapperFactory;
import com.renvalio.di.modules.AppModule_ProvidesCoroutineDispatchersFactory;
import com.renvalio.di.modules.AuthorizationModule_ProvidesGlobalAuthStateProviderFactory;
import com.renvalio.di.modules.CommonRavelinModule_ProvidesRavelinProviderFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideAppConfigurationFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideAppInfoFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideApplicationInfoFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideCountryCodeFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideEnvironmentFactory;
import com.renvalio.di.modules.ConfigurationModule_ProvideSystemTimeProviderFactory;
import com.renvalio.di.modules.DataStoreModule_ProvidesRenvaLioDataStoreFactory;
import com.renvalio.di.modules.EventsModule_ProvidesEventLoggerFactory;
import com.renvalio.di.modules.JetEventTrackerModule_ProvidesJetEventTrackerFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_BundledPropertiesFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_CacheStrategyFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_EvaluationPropertiesFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_FeatureManagementFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_FetchPropertiesFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_LoggersFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_PropertiesFactory;
import com.renvalio.di.modules.JetFeatureManagementModule_RestrictionsProvidersFactory;
import com.renvalio.di.modules.KirkModule_ProvideKirkFactory;
import com.renvalio.di.modules.LanguageModule_ProvidesAppLocaleProviderFactory;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesLegacyLocationHistoryDatabaseFactory;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesLocationDatabaseFactory;
import com.renvalio.di.modules.LocationPersistenceModule_ProvidesRecentSearchManager$di_releaseFactory;
import com.renvalio.di.modules.LoggingModule_ProvidesAppDeleteDataProviderFactory;
import com.renvalio.di.modules.LoggingModule_ProvidesCrashLoggerFactory;
import com.renvalio.di.modules.LoggingModule_ProvidesCrashLoopDetectorFactory;
import com.renvalio.di.modules.LoggingModule_ProvidesCrashlyticsSdkFactory;
import com.renvalio.di.modules.MapsModule_ProvidesGoogleMapsInitialiser$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvideX509TrustManager$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesAuthRetrofitOkHttpClientFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesBaseOkHttpClientFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesClientTokenProviderFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesCommonCache$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesGson$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesHttpLoggingInterceptor$di_releaseFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesKongOkHttpClientFactory;
import com.renvalio.di.modules.NetworkModule_ProvidesRetrofitOkHttpClientFactory;
import com.renvalio.di.modules.PerformanceModule_ProvideFirebasePerformanceTimerFactory;
import com.renvalio.di.modules.PreferencesModule_ProvideRenvaLioDebugPreferences$di_releaseFactory;
import com.renvalio.di.modules.PreferencesModule_ProvideRenvaLioPreferences$di_releaseFactory;
import com.renvalio.di.modules.PreferencesModule_ProvidesAuthPreferences$di_releaseFactory;
import com.renvalio.di.modules.ThemeModule_ProvidesThemeManagerFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvideNavigationLogger$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvideNavigator$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvidesAppStateManager$di_releaseFactory;
import com.renvalio.di.modules.UtilitiesModule_ProvidesConnectivityObserver$di_releaseFactory;
import com.renvalio.di.tracking.AppLaunchEventTracker;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;
import com.renvalio.experiment.fullstack.SnowplowPipelineExperimentImpressionsFeature;
import com.renvalio.media.ImageLoader;
import com.renvalio.imageprovider.ImageProvider;
import com.renvalio.kirk.Kirk;
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;
import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import com.renvalio.media.MediaProvider;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Wires the app's shared objects together. The outer class only holds the nested implementation.
 */
public final class AppComponent {
  /**
   * Holds one provider field per binding, plus static getters that take the component as an
   * argument. SwitchingProvider reads every input through those getters.
   */
  private static final class AppComponentImpl extends ApplicationBase {
    /**
     * Provider fields of the same type are told apart only by name.
     */
    private eB.g_2<ApplicationInfo> applicationInfoProvider;
    /**
     * An AuthRepository is resolved with get() in cases 42, 70, 79, 80 and 96, always through
     * getAuthRepositoryProvider.
     */
    private eB.g_2<AuthRepository> authRepositoryProvider;
    private eB.g_2<MembershipRepository> membershipRepositoryProvider;
    /**
     * Case 4 casts the value from getTrackingHandlers to a raw Set. The TrackingHandler element
     * type is therefore not checked at that call.
     */
    private eB.g_2<Set<TrackingHandler>> trackingHandlersProvider;
    /**
     * This field and okHttpClientProvider both hold an OkHttpClient, so swapping them still
     * compiles.
     */
    private eB.g_2<OkHttpClient> secondOkHttpClientProvider;
    private eB.g_2<LannoRoInitializer> lannoRoInitializerProvider;
    /**
     * A FeatureFlagSource is one of the six inputs that case 4 resolves with get() before it
     * builds the feature properties.
     */
    private eB.g_2<FeatureFlagSource> featureFlagSourceProvider;
    /**
     * Case 11 resolves a ServiceEnvironment with get() as one of Kirk's inputs, next to the
     * unresolved environment config.
     */
    private eB.g_2<ServiceEnvironment> serviceEnvironmentProvider;
    /**
     * Case 59 builds a connectivity observer from two contexts and the config. Case 42 resolves a
     * ConnectivityObserver inside a, so each worker obtains one at the moment it is created.
     */
    private eB.g_2<ConnectivityObserver> connectivityObserverProvider;
    /**
     * An AppInfo is resolved with get() by cases 11 and 19. Case 13 derives one from the
     * application context and a context-derived value.
     */
    private eB.g_2<AppInfo> appInfoProvider;
    private eB.g_2<StartupManager> startupManagerProvider;
    /**
     * Case 14 reads its Kirk through getKirkClient, whose name does not match this field. Find
     * readers by the Kirk type, not by name.
     */
    private eB.g_2<Kirk> kirkProvider;
    private eB.g_2<androidx.work.c_2> workProvider;
    /**
     * DispatcherData is a different type from CoroutineDispatchers. It is resolved with get() in
     * cases 15, 17, 24, 34, 46, 53, 55, 69, 79 and 80.
     */
    private eB.g_2<DispatcherData> dispatcherDataProvider;
    /**
     * Case 62 builds a CrashLogInitializer from a resolved CrashLogger and CountryCode.
     */
    private eB.g_2<CrashLogInitializer> crashLogInitializerProvider;
    private eB.g_2<AppDataStore> appDataStoreProvider;
    /**
     * Case 14 resolves a LogSinkFactory with get() as an input to the crash logger. Nothing that
     * LogSinkFactory is built from may need the crash logger.
     */
    private eB.g_2<LogSinkFactory> logSinkFactoryProvider;
    /**
     * Case 65 builds the Firebase analytics tool from a resolved FirebaseAnalyticsWrapper and an
     * unresolved Firebase tracker.
     */
    private eB.g_2<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;
    private eB.g_2<AccountDataSource> accountDataSourceProvider;
    /**
     * Case 17 reads its CrashLoopStore through getCrashReporter, not through a getter named after
     * this field.
     */
    private eB.g_2<CrashLoopStore> crashLoopStoreProvider;
    /**
     * Case 66 builds the Branch analytics tool from the analytics module and a context-derived
     * value.
     */
    private eB.g_2<BranchAnalyticsTool> branchAnalyticsToolProvider;
    /**
     * Case 3 builds feature management. Cases 30 and 77 resolve it with get(), while case 17
     * passes getFeatureManagement through eB.b_2.b.
     */
    private eB.g_2<FeatureManagement> featureManagementProvider;
    /**
     * Case 64 builds the GTM SDK. Case 63 reads a BootstrapGtmSdk through getBootstrapGtmProvider,
     * whose name does not match this field.
     */
    private eB.g_2<BootstrapGtmSdk> bootstrapGtmSdkProvider;
    private eB.g_2<ImageProvider> imageProviderProvider;
    /**
     * Nearly every case resolves a CrashLogger with get(). Case 14, which builds it, must
     * therefore take none of those bindings as inputs.
     */
    private eB.g_2<CrashLogger> crashLoggerProvider;
    /**
     * Case 63 builds a GtmSdkInitializer that holds only the resolved BootstrapGtmSdk.
     */
    private eB.g_2<GtmSdkInitializer> gtmSdkInitializerProvider;
    private eB.g_2<ImageLoader> imageLoaderProvider;
    /**
     * Case 14 resolves a CrashLogSink with get() as one of the crash logger's inputs.
     */
    private eB.g_2<CrashLogSink> crashLogSinkProvider;
    /**
     * Case 68 builds the theme manager from the context and the config. Cases 67 and 80 resolve a
     * ThemeManager with get().
     */
    private eB.g_2<ThemeManager> themeManagerProvider;
    private eB.g_2<MediaProvider> mediaProviderProvider;
    /**
     * Case 20 builds the dispatchers. Most cases resolve them with get(), and cases 41 and 42
     * resolve them again each time a worker is created.
     */
    private eB.g_2<CoroutineDispatchers> coroutineDispatchersProvider;
    private eB.g_2<CustomerStore> customerStoreProvider;
    /**
     * Case 19 builds a SnowplowFactory with its constructor. Case 26 resolves one through
     * getSnowplowFactory.
     */
    private eB.g_2<SnowplowFactory> snowplowFactoryProvider;
    /**
     * Case 69 builds the installation id initializer. It resolves DispatcherData and the crash
     * logger and takes the coroutine context and device info unresolved.
     */
    private eB.g_2<InstallationIdInitializer> installationIdInitializerProvider;
    private eB.g_2<CustomerSource> customerSourceProvider;
    /**
     * Case 22 builds the Firebase analytics wrapper. Cases 21, 65 and 71 each resolve a
     * FirebaseAnalyticsWrapper with get().
     */
    private eB.g_2<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
    /**
     * Case 71 builds Firebase tracker V2, and case 70 resolves it with get(). Cases 21 and 65
     * instead take getFirebaseTracker unresolved.
     */
    private eB.g_2<FirebaseTrackerV2> firebaseTrackerV2Provider;
    private eB.g_2<DeepLinkHandler> deepLinkHandlerProvider;
    /**
     * Case 23 builds the Facebook wrapper, and case 21 resolves a FacebookWrapper with get().
     */
    private eB.g_2<FacebookWrapper> facebookWrapperProvider;
    /**
     * Case 70 builds the AnalyticsInitializer. That build resolves the optional tracking manager,
     * the Snowplow tracker, the Jet tracker and Firebase tracker V2.
     */
    private eB.g_2<AnalyticsInitializer> analyticsInitializerProvider;
    private eB.g_2<PinnedConsumerAddressDatabase> pinnedConsumerAddressDatabaseProvider;
    private eB.g_2<Braze> brazeProvider;
    private eB.g_2<ConsentStore> consentStoreProvider;
    /**
     * Case 21 resolves a BranchIoWrapper through getBranchIoWrapper. Case 24's
     * providesBranchIoInitialiser is built from the config, DispatcherData and several unresolved
     * sources.
     */
    private eB.g_2<BranchIoWrapper> branchIoWrapperProvider;
    /**
     * Case 72 builds the BufferedEventsInitializer. It holds only the resolved
     * AnalyticsEventBuffer.
     */
    private eB.g_2<BufferedEventsInitializer> bufferedEventsInitializerProvider;
    /**
     * Case 18 builds the delete-data provider from the logging app-context provider and a
     * context-derived value.
     */
    private eB.g_2<AppDeleteDataProvider> appDeleteDataProviderProvider;
    /**
     * Case 27 builds the locale provider. Case 88 resolves an AppLocaleManager with get() for its
     * LocaleInitializer.
     */
    private eB.g_2<AppLocaleManager> appLocaleManagerProvider;
    /**
     * Case 74 builds the RavelinInitializer from a RavelinConfig resolved through
     * getRavelinConfig, the scope and the dispatchers.
     */
    private eB.g_2<RavelinInitializer> ravelinInitializerProvider;
    /**
     * Case 28 builds the global context consent provider from the analytics module and the consent
     * source, and resolves nothing.
     */
    private eB.g_2<GlobalContextConsentProvider> globalContextConsentProviderProvider;
    /**
     * Case 75 builds this initializer. It resolves only the dispatchers and takes both country
     * switch sources and the scope as returned.
     */
    private eB.g_2<CountrySwitchTokenExchangeAndTenantCheckerInitializer> countrySwitchTokenExchangeAndTenantCheckerInitializerProvider;
    /**
     * Case 29 builds the Jet event tracker. Cases 26, 70 and 80 resolve one through
     * getJetEventTrackerProvider.
     */
    private eB.g_2<JetEventTracker> jetEventTrackerProvider;
    /**
     * Case 76 builds the legacy token migration initializer. Of its inputs, only the dispatchers
     * are resolved.
     */
    private eB.g_2<LegacyTokenMigrationInitializer> legacyTokenMigrationInitializerProvider;
    /**
     * The same getter, getSnowplowTrackerSource, is resolved with get() in case 70 but wrapped
     * with eB.b_2.b in case 21. Case 26 builds the tracker.
     */
    private eB.g_2<SnowplowTracker> snowplowTrackerProvider;
    /**
     * Case 77 resolves a BootstrapFlow with get() together with feature management.
     */
    private eB.g_2<BootstrapFlow> bootstrapFlowProvider;
    /**
     * Case 30 builds the AnalyticsHelper, and case 80 resolves it with get(). Case 21 passes
     * getAnalyticsHelper through eB.b_2.b.
     */
    private eB.g_2<AnalyticsHelper> analyticsHelperProvider;
    /**
     * Case 80 builds the AppLaunchEventTracker from twenty-one positional arguments.
     */
    private eB.g_2<AppLaunchEventTracker> appLaunchEventTrackerProvider;
    /**
     * Case 31 builds Analytics. Cases 21, 32 and 73 resolve it, so it must never take any of their
     * results as an input.
     */
    private eB.g_2<Analytics> analyticsProvider;
    /**
     * Case 81 builds the AppLaunchUseCase, and case 82 resolves it with get() for the
     * AppLaunchObserver.
     */
    private eB.g_2<AppLaunchUseCase> appLaunchUseCaseProvider;
    /**
     * Case 21 builds the optional tracking manager. Cases 70, 73 and 80 resolve it with get(), and
     * each of those builds its four resolved wrappers first.
     */
    private eB.g_2<OptionalTrackingManager> optionalTrackingManagerProvider;
    /**
     * Case 79 builds the foreground observer. Case 77 resolves it through getForegroundObserver.
     */
    private eB.g_2<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;
    /**
     * Case 32 builds the event logger. Cases 79 and 80 resolve an EventLogger through
     * getAppLaunchEventLogger, whose name does not match this field.
     */
    private eB.g_2<EventLogger> eventLoggerProvider;
    /**
     * Case 82 builds the AppLaunchObserver, and case 77 resolves it with get().
     */
    private eB.g_2<AppLaunchObserver> appLaunchObserverProvider;
    /**
     * Case 33 builds the common HTTP cache. Case 10 resolves a Cache through getCacheHolder, while
     * case 78 takes getCacheProvider unresolved.
     */
    private eB.g_2<Cache> cacheProvider;
    /**
     * Case 77 builds this bootstrap dependency set. Resolving it pulls in feature management, the
     * bootstrap flow and both observers.
     */
    private eB.g_2<BootstrapDependenciesThatNeedFeatureManagementReady> bootstrapDependenciesThatNeedFeatureManagementReadyProvider;
    /**
     * Cases 9, 52, 54 and 57 resolve an OkHttpClient through getOkHttpClientProvider. Case 97
     * wraps that same getter with eB.b_2.b.
     */
    private eB.g_2<OkHttpClient> okHttpClientProvider;
    /**
     * Case 83 builds this initializer from a context-derived value and the device id tracking
     * input.
     */
    private eB.g_2<ActivityLifecycleCallbacksInitializer> activityLifecycleCallbacksInitializerProvider;
    /**
     * Case 4 reads its FeatureSource through getSearchProvider, whose name does not match this
     * field.
     */
    private eB.g_2<FeatureSource> featureSourceProvider;
    /**
     * In case 3, the value cast to RestrictionSet comes from getFeatureStore, and
     * getRestrictionSet's value is cast to a raw Set. Match fields to getters by type.
     */
    private eB.g_2<RestrictionSet> restrictionSetProvider;
    /**
     * Case 37 builds this feature from the experiment impressions input alone.
     */
    private eB.g_2<SnowplowPipelineExperimentImpressionsFeature> snowplowPipelineExperimentImpressionsFeatureProvider;
    /**
     * Case 88 builds the LocaleInitializer. It holds only the resolved AppLocaleManager.
     */
    private eB.g_2<LocaleInitializer> localeInitializerProvider;
    /**
     * Case 38 builds the app state manager from the utility context alone.
     */
    private eB.g_2<AppStateManager> appStateManagerProvider;
    /**
     * Case 42 resolves a LiveOrderNotificationWorkManager through getLiveOrderWorkManager each
     * time a creates a worker.
     */
    private eB.g_2<LiveOrderNotificationWorkManager> liveOrderNotificationWorkManagerProvider;
    /**
     * An IntentRouter is resolved in cases 41 and 42 each time a worker is created, and once per
     * build in case 81.
     */
    private eB.g_2<IntentRouter> intentRouterProvider;
    /**
     * Case 94 builds the location database from the location context and a context-derived value.
     */
    private eB.g_2<LocationDatabase> locationDatabaseProvider;
    private eB.g_2<LocationProvider> locationProviderProvider;
    /**
     * Typed only as Object, so the compiler cannot check what is stored here or what a reader
     * casts it to.
     */
    private eB.g_2<Object> objectProvider;
    /**
     * Case 43 builds a JsonRepository. Its Gson, retry policy and both JSON configs are new on
     * every build.
     */
    private eB.g_2<JsonRepository> jsonRepositoryProvider;
    /**
     * Case 44 builds a ConfigHolder that wraps the resolved AppConfiguration.
     */
    private eB.g_2<ConfigHolder> configHolderProvider;
    /**
     * Case 96 builds this initializer. It holds only the resolved AuthRepository.
     */
    private eB.g_2<AuthStateProviderInitializer> authStateProviderInitializerProvider;
    /**
     * Any String binding fits this field, so the type says nothing about which value it holds.
     */
    private eB.g_2<String> stringProvider;
    private eB.g_2<SharedPreferences> sharedPreferencesProvider;
    /**
     * Case 99 builds this initializer from a DebugConfigReader resolved through getDebugConfig.
     */
    private eB.g_2<DebugAccessInitializer> debugAccessInitializerProvider;
    /**
     * Case 98 resolves DebugPreferences through getDebugPreferencesProvider.
     */
    private eB.g_2<DebugPreferences> debugPreferencesProvider;
    /**
     * Case 45 resolves AuthSettings with get() as the first input of the global auth state
     * provider.
     */
    private eB.g_2<AuthSettings> authSettingsProvider;
    private eB.g_2<FeedbackInitializer> feedbackInitializerProvider;
    private eB.g_2<SendbirdInitializer> sendbirdInitializerProvider;
    private eB.g_2<RoktAdsSdkInitializer> roktAdsSdkInitializerProvider;
    private eB.g_2<HapticsInitializer> hapticsInitializerProvider;

    // Creates the binding that belongs to this provider's switch id.
    private static final class SwitchingProvider<T> implements eB.g_2<T> {
      /**
       * Every binding reads its inputs through this one component. Providers made for the same
       * component therefore see the same fields.
       */
      private final AppComponentImpl component;

      /**
       * This is the only eB.g_2 method implemented here, and every case of the switch is reached
       * through it.
       */
      @Override
      public T get() {
        return createInstance();
      }

      /**
       * Each call runs the matching factory or constructor again and returns a new result. Nothing
       * in this method keeps that result, so any reuse of one instance has to happen wherever this
       * provider is held.
       */
      private T createInstance() {
        // The id alone decides which binding is built, and the result is cast to T unchecked. If a
        // provider's id is paired with the wrong type, nothing fails here; a ClassCastException is
        // thrown where the caller first uses the value. Renumbering a case changes what every
        // provider holding that id returns.
        switch (id) {
          // Resolves the CrashLogger and the AppComponentConfig with get() before
          // WorkNotificationFactory.create runs. The worker scheduler and time provider are passed
          // exactly as their getters return them.
          case 0:
          return (T) WorkNotificationFactory.create(bB.c_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getWorkerScheduler(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), AppComponentImpl.getTimeProvider(component));

          // The country code depends only on the application context and the config. Cases 11, 27,
          // 31, 40, 62, 80 and 93 resolve a CountryCode, so none of them may become an input here.
          case 1:
          return (T) ConfigurationModule_ProvideCountryCodeFactory.provideCountryCode(AppComponentImpl.getApplicationContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 2:
          // The component config is built from the coroutine context alone, with no other binding.
          // Nearly every other case reads this config through get(). Giving it an input that in
          // turn needs the config would make building either one loop.
          return (T) AppModule_ProvidesAppComponentConfigFactory.providesAppComponentConfig(AppComponentImpl.getCoroutineContext(component));

          // Feature management resolves the config, a RestrictionSet, a raw Set and the
          // dispatchers before its factory runs, so all four exist before it does. The app scope
          // is passed unresolved.
          case 3:
          return (T) JetFeatureManagementModule_FeatureManagementFactory.featureManagement((AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (RestrictionSet) AppComponentImpl.getFeatureStore(component).get(), (Set) AppComponentImpl.getRestrictionSet(component).get(), AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          // All six inputs are resolved with get() at once, so building the properties builds the
          // tracking handlers, the flag source, the evaluator, the feature source and the storage
          // first.
          case 4:
          return (T) JetFeatureManagementModule_PropertiesFactory.properties((AppConfiguration) AppComponentImpl.getAppConfiguration(component).get(), (Set) AppComponentImpl.getTrackingHandlers(component).get(), (FeatureFlagSource) AppComponentImpl.getFeatureFlagSource(component).get(), (FeatureEvaluator) AppComponentImpl.getFeatureEvaluator(component).get(), (FeatureSource) AppComponentImpl.getSearchProvider(component).get(), (FeatureStorage) AppComponentImpl.getFeatureStorage(component).get());

          // AppConfiguration comes from the application context and the config alone. Cases 4, 9,
          // 11, 23, 44, 52 and 80 resolve it, so it must never take any of their results as an
          // input.
          case 5:
          return (T) ConfigurationModule_ProvideAppConfigurationFactory.provideAppConfiguration(AppComponentImpl.getApplicationContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // Both restrictions inputs are passed as their getters return them. No get() call is
          // made, so building this resolves no other binding.
          case 6:
          return (T) JetFeatureManagementModule_RestrictionsProvidersFactory.restrictionsProviders(AppComponentImpl.getRestrictionsFactory(component), AppComponentImpl.getRestrictionsFallback(component));

          // Uses the application context plus a value derived from getContext, and resolves no
          // provider.
          case 7:
          return (T) ConfigurationModule_ProvideApplicationInfoFactory.provideApplicationInfo(AppComponentImpl.getApplicationContext(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          // The bundled properties depend only on the context-derived value, so they need neither
          // the network client nor the config.
          case 8:
          return (T) JetFeatureManagementModule_BundledPropertiesFactory.bundledProperties(bB.b_2.a(AppComponentImpl.getContext(component)));

          // The OkHttpClient is resolved now, so everything that client needs is obtained before
          // the fetch properties are created.
          case 9:
          return (T) JetFeatureManagementModule_FetchPropertiesFactory.fetchProperties((AppConfiguration) AppComponentImpl.getAppConfiguration(component).get(), bB.b_2.a(AppComponentImpl.getContext(component)), (OkHttpClient) AppComponentImpl.getOkHttpClientProvider(component).get());

          case 10:
          // The base client needs the crash logger and the shared cache. So nothing the crash
          // logger is built from may itself need this client. A new logging interceptor and trust
          // manager are created on every call rather than read from a field.
          return (T) NetworkModule_ProvidesBaseOkHttpClientFactory.providesBaseOkHttpClient(AppComponentImpl.getNetworkModule(component), NetworkModule_ProvidesHttpLoggingInterceptor$di_releaseFactory.providesHttpLoggingInterceptor$di_release(AppComponentImpl.getNetworkModule(component)), AppComponentImpl.getInterceptorA(component), AppComponentImpl.getInterceptorB(component), AppComponentImpl.getInterceptorC(component), AppComponentImpl.getInterceptorD(component), AppComponentImpl.getInterceptorE(component), (Cache) AppComponentImpl.getCacheHolder(component).get(), NetworkModule_ProvideX509TrustManager$di_releaseFactory.provideX509TrustManager$di_release(AppComponentImpl.getNetworkModule(component)), AppComponentImpl.getInterceptorF(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          case 11:
          // Kirk is built from environment, device, configuration, app info, country code and time
          // inputs, never from the crash logger. That keeps it buildable before case 14, which
          // needs it.
          return (T) KirkModule_ProvideKirkFactory.provideKirk(AppComponentImpl.getKirkBuilder(component), AppComponentImpl.getEnvironmentConfig(component), bB.b_2.a(AppComponentImpl.getContext(component)), (ServiceEnvironment) AppComponentImpl.getServiceEnvironment(component).get(), AppComponentImpl.getDeviceInfo(component), (AppConfiguration) AppComponentImpl.getAppConfiguration(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (AppInfo) AppComponentImpl.getAppInfo(component).get(), (CountryCode) AppComponentImpl.getCountryCode(component).get(), AppComponentImpl.getTimeSource(component));

          // The environment is derived from the application context and the config only.
          case 12:
          return (T) ConfigurationModule_ProvideEnvironmentFactory.provideEnvironment(AppComponentImpl.getApplicationContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // AppInfo uses the same two context inputs as case 7. Kirk and the Snowplow factory
          // resolve it with get().
          case 13:
          return (T) ConfigurationModule_ProvideAppInfoFactory.provideAppInfo(AppComponentImpl.getApplicationContext(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          case 14:
          // The crash logger needs Kirk, the log sink factory, the crash log sink and the config.
          // Kirk in case 11 is built without the crash logger. Adding the crash logger to Kirk's
          // inputs would make each one need the other.
          return (T) LoggingModule_ProvidesCrashLoggerFactory.providesCrashLogger(AppComponentImpl.getAppContextProvider(component), (Kirk) AppComponentImpl.getKirkClient(component).get(), (LogSinkFactory) AppComponentImpl.getLogSinkFactory(component).get(), (CrashLogSink) AppComponentImpl.getCrashLogSink(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), AppComponentImpl.getAppScope(component));

          // Resolves DispatcherData and the config. It takes no CrashLogger, unlike most logging
          // cases.
          case 15:
          return (T) LoggingModule_ProvidesCrashlyticsSdkFactory.providesCrashlyticsSdk(AppComponentImpl.getAppContextProvider(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 16:
          // This case and cases 50 and 51 use the same preferences source and context. They differ
          // only in the factory called.
          return (T) PreferencesModule_ProvideRenvaLioPreferences$di_releaseFactory.provideRenvaLioPreferences$di_release(AppComponentImpl.getRenvaLioPreferences(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          case 17:
          // Feature management and the crash logger are passed through eB.b_2.b instead of being
          // resolved with get() like the crash loop store. The time provider comes from its
          // factory on each call, not from a field.
          return (T) LoggingModule_ProvidesCrashLoopDetectorFactory.providesCrashLoopDetector(AppComponentImpl.getAppContextProvider(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), ConfigurationModule_ProvideSystemTimeProviderFactory.provideSystemTimeProvider(AppComponentImpl.getApplicationContext(component)), (CrashLoopStore) AppComponentImpl.getCrashReporter(component).get(), eB.b_2.b(AppComponentImpl.getFeatureManagement(component)), eB.b_2.b(AppComponentImpl.getCrashLogger(component)), AppComponentImpl.getAppScope(component));

          // Reads only the logging app-context provider and the context-derived value, and
          // resolves nothing.
          case 18:
          return (T) LoggingModule_ProvidesAppDeleteDataProviderFactory.providesAppDeleteDataProvider(AppComponentImpl.getAppContextProvider(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          // Built with a constructor rather than a module factory. The two pipeline inputs are
          // passed as returned, while AppInfo and the dispatchers are resolved with get().
          case 19:
          return (T) new SnowplowFactory(
          (AppInfo) AppComponentImpl.getAppInfo(component).get(), bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getPipelineSettings(component), AppComponentImpl.getPipelineConfig(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get()
          );

          case 20:
          // The dispatchers need the component config, and the config does not need the
          // dispatchers, so the config is always built first. Most later cases resolve the
          // dispatchers through get(), so they trigger this build as well.
          return (T) AppModule_ProvidesCoroutineDispatchersFactory.providesCoroutineDispatchers(AppComponentImpl.getCoroutineContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 21:
          // The Snowplow tracker source and the analytics helper go through eB.b_2.b. The
          // Firebase, Facebook and Branch wrappers and Analytics are resolved with get() now, so
          // building this manager builds those four first.
          return (T) AnalyticsModule_ProvidesOptionalTrackingManagerFactory.providesOptionalTrackingManager(AppComponentImpl.getAnalyticsModule(component), (FirebaseAnalyticsWrapper) AppComponentImpl.getFirebaseAnalyticsWrapper(component).get(), (FacebookWrapper) AppComponentImpl.getFacebookWrapper(component).get(), (BranchIoWrapper) AppComponentImpl.getBranchIoWrapper(component).get(), AppComponentImpl.getFirebaseTracker(component), eB.b_2.b(AppComponentImpl.getSnowplowTrackerSource(component)), AppComponentImpl.getAppScope(component), eB.b_2.b(AppComponentImpl.getAnalyticsHelper(component)), (Analytics) AppComponentImpl.getAnalytics(component).get());

          // The Firebase wrapper needs only the analytics module and the Firebase analytics input.
          // Cases 21, 65 and 71 can therefore resolve it without reaching any of themselves.
          case 22:
          return (T) AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory.providesFirebaseAnalyticsWrapper(AppComponentImpl.getAnalyticsModule(component), AppComponentImpl.getFirebaseAnalytics(component));

          // Resolves the app configuration and the component config. The environment config and
          // the context-derived value are passed without get().
          case 23:
          return (T) AnalyticsModule_ProvideFacebookWrapperFactory.provideFacebookWrapper(AppComponentImpl.getAnalyticsModule(component), bB.b_2.a(AppComponentImpl.getContext(component)), (AppConfiguration) AppComponentImpl.getAppConfiguration(component).get(), AppComponentImpl.getEnvironmentConfig(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // Only the config and DispatcherData are resolved. The Branch sources, the analytics
          // logger and the Braze input are passed as their getters return them.
          case 24:
          return (T) AnalyticsModule_ProvidesBranchIoInitialiserFactory.providesBranchIoInitialiser(AppComponentImpl.getAnalyticsModule(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getEnvironmentConfig(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), AppComponentImpl.getBranchIoSource(component), AppComponentImpl.getAnalyticsLogger(component), AppComponentImpl.getBranchIoSecondarySource(component), AppComponentImpl.getBrazeDependency(component));

          // AnalyticsFactory.create takes the first module and the context-derived value, and
          // resolves nothing from the component.
          case 25:
          return (T) AnalyticsFactory.create(AppComponentImpl.getFirstModule(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          case 26:
          // The tracker resolves the Snowplow factory (case 19), the crash logger and the Jet
          // event tracker now.
          return (T) AnalyticsModule_ProvidesSnowplowTrackerFactory.providesSnowplowTracker(AppComponentImpl.getAnalyticsModule(component), (SnowplowFactory) AppComponentImpl.getSnowplowFactory(component).get(), AppComponentImpl.getExperimentFactory(component), AppComponentImpl.getCartTracking(component), AppComponentImpl.getStoreTracking(component), AppComponentImpl.getTrackingFeature(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (JetEventTracker) AppComponentImpl.getJetEventTrackerProvider(component).get(), AppComponentImpl.getFeatureProviderSource(component));

          // The locale manager resolves the crash logger, the country code and the dispatchers. It
          // can therefore be built only after a CrashLogger has been obtained.
          case 27:
          return (T) LanguageModule_ProvidesAppLocaleProviderFactory.providesAppLocaleProvider(bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getAppScope(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (CountryCode) AppComponentImpl.getCountryCode(component).get(), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          // Needs only the analytics module and the consent source, and resolves nothing.
          case 28:
          return (T) AnalyticsModule_ProvideGlobalContextConsentProviderFactory.provideGlobalContextConsentProvider(AppComponentImpl.getAnalyticsModule(component), AppComponentImpl.getConsentSource(component));

          case 29:
          // The Jet event tracker needs only the scope and the config. The analytics cases can
          // therefore resolve it without reaching back into themselves.
          return (T) JetEventTrackerModule_ProvidesJetEventTrackerFactory.providesJetEventTracker(AppComponentImpl.getAppScope(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 30:
          // The analytics helper resolves feature management with get(). Case 21 takes this helper
          // through eB.b_2.b rather than resolving it directly.
          return (T) new AnalyticsHelper(AppComponentImpl.getAnalyticsHelperSource(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (FeatureManagement) AppComponentImpl.getFeatureManagement(component).get());

          case 31:
          // Analytics needs only the scope, the dispatchers and the country code. The event logger
          // (32), the event buffer (73) and the optional tracking manager (21) all resolve it with
          // get().
          return (T) new Analytics(AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (CountryCode) AppComponentImpl.getCountryCode(component).get());

          // The event logger resolves Analytics and the config with get(). Cases 79 and 80 then
          // resolve an EventLogger through getAppLaunchEventLogger.
          case 32:
          return (T) EventsModule_ProvidesEventLoggerFactory.providesEventLogger(AppComponentImpl.getEventsModule(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (Analytics) AppComponentImpl.getAnalytics(component).get());

          // The shared cache is built from the network module and the common cache use case. Case
          // 10 resolves a Cache with get() as part of the base client.
          case 33:
          return (T) NetworkModule_ProvidesCommonCache$di_releaseFactory.providesCommonCache$di_release(AppComponentImpl.getNetworkModule(component), AppComponentImpl.getCommonCacheUseCase(component));

          // The evaluation properties depend only on the resolved DispatcherData.
          case 34:
          return (T) JetFeatureManagementModule_EvaluationPropertiesFactory.evaluationProperties((DispatcherData) AppComponentImpl.getDispatcherData(component).get());

          // The cache strategy reads the environment config alone, without get().
          case 35:
          return (T) JetFeatureManagementModule_CacheStrategyFactory.cacheStrategy(AppComponentImpl.getEnvironmentConfig(component));

          // Exactly three loggers are passed by position. Adding or reordering one changes which
          // logger the factory receives in each slot.
          case 36:
          return (T) JetFeatureManagementModule_LoggersFactory.loggers(AppComponentImpl.getFirstLogger(component), AppComponentImpl.getSecondLogger(component), AppComponentImpl.getThirdLogger(component));

          // Resolves nothing, so this feature has no ordering constraint against the other cases.
          case 37:
          return (T) new SnowplowPipelineExperimentImpressionsFeature(AppComponentImpl.getExperimentImpressions(component));

          // The app state manager needs only the utility context.
          case 38:
          return (T) UtilitiesModule_ProvidesAppStateManager$di_releaseFactory.providesAppStateManager$di_release(AppComponentImpl.getUtilityContext(component));

          case 39:
          // A new ScreenNavigationHelper and both navigation loggers are created for each
          // navigator.
          return (T) UtilitiesModule_ProvideNavigator$di_releaseFactory.provideNavigator$di_release(AppComponentImpl.getUtilityContext(component), AppComponentImpl.getSingleActivityUi(component), new ScreenNavigationHelper(), AppComponentImpl.getNavigatorSource(component), UtilitiesModule_ProvideNavigationLogger$di_releaseFactory.provideNavigationLogger$di_release(AppComponentImpl.getUtilityContext(component)), UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory.provideIntentNavigationLogger$di_release(AppComponentImpl.getUtilityContext(component)));

          // Resolves CountryCode with get() at build time. The utility context and the money
          // provider are passed unresolved.
          case 40:
          return (T) UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory.provideMoneyFormatter$di_release(AppComponentImpl.getUtilityContext(component), (CountryCode) AppComponentImpl.getCountryCode(component).get(), AppComponentImpl.getMoneyProvider(component));

          case 41:
          // Returns a factory object, not a worker. No worker or worker input is built until a is
          // called.
          return (T) new a2.b_2() {
            @Override
            public DemoWorker a(Context context, WorkerParameters parameters) {
              // The dispatchers and the intent router are resolved on each call to a. Each
              // DemoWorker therefore gets whatever those providers return at that moment, not
              // values fixed when the factory object was made.
              return new DemoWorker(context, parameters, (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (IntentRouter) AppComponentImpl.getIntentRouter(component).get());
            }
          };

          // Same shape as case 41: the factory object is returned at once, and its inputs wait
          // until a is called.
          case 42:
          return (T) new a2.b_2() {
            @Override
            public LiveOrderNotificationWorker a(Context context, WorkerParameters parameters) {
              // All sixteen constructor arguments are gathered on each call to a. The six get()
              // calls run every time, and each LiveOrderNotificationWorker gets a new TimeSource.
              return new LiveOrderNotificationWorker(context, parameters, (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (IntentRouter) AppComponentImpl.getIntentRouter(component).get(), AppComponentImpl.getSearchTracking(component), AppComponentImpl.getOrderTrackingSource(component), AppComponentImpl.getOrderRepositorySource(component), (AuthRepository) AppComponentImpl.getAuthRepositoryProvider(component).get(), AppComponentImpl.getTimeProvider(component), AppComponentImpl.getPermissionsSource(component), AppComponentImpl.getConnectivitySource(component), AppComponentImpl.getCheckoutTracking(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (LiveOrderNotificationWorkManager) AppComponentImpl.getLiveOrderWorkManager(component).get(), (ConnectivityObserver) AppComponentImpl.getConnectivityObserver(component).get(), new TimeSource());
            }
          };

          case 43:
          // Gson, the retry policy and both JSON configs are created anew for every repository
          // built here. Only the crash logger, the app scope and the Gson source come from the
          // component.
          return (T) new JsonRepository(
          NetworkModule_ProvidesGson$di_releaseFactory.providesGson$di_release(AppComponentImpl.getNetworkModule(component)), RetryPolicyFactory.create(), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), new JsonSerializerConfig(), AppComponentImpl.getAppScope(component), new JsonDeserializerConfig(), AppComponentImpl.getGsonSource(component)
          );

          // ConfigHolder depends only on the AppConfiguration resolved with get().
          case 44:
          return (T) new ConfigHolder((AppConfiguration) AppComponentImpl.getAppConfiguration(component).get());

          case 45:
          // A new TimeSource is created on each call, so the auth state provider never shares its
          // time source with another binding.
          return (T) AuthorizationModule_ProvidesGlobalAuthStateProviderFactory.providesGlobalAuthStateProvider((AuthSettings) AppComponentImpl.getAuthSettings(component).get(), AppComponentImpl.getAuthStateSource(component), AppComponentImpl.getAuthSource(component), AppComponentImpl.getAuthWrapperSource(component), AppComponentImpl.getAuthCheckSource(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAuthSettingsSource(component), AppComponentImpl.getAuthGlobalSource(component), AppComponentImpl.getEnvironmentConfig(component), AppComponentImpl.getAppScope(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), new TimeSource());

          case 46:
          // Needs the AccountManager and the account type from cases 47 and 48, both derived from
          // the context alone. The account manager source is passed through eB.b_2.b rather than
          // resolved now. A new TimeSource is created here too.
          return (T) AccountStoreModule_ProvidesAccountStoreFactory.providesAccountStore((AccountManager) AppComponentImpl.getAccountManager(component).get(), (String) AppComponentImpl.getAccountType(component).get(), AppComponentImpl.getAccountLogSource(component), AppComponentImpl.getAccountCookieSource(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), AppComponentImpl.getAccountStoreSource(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), eB.b_2.b(AppComponentImpl.getAccountManagerSource(component)), AppComponentImpl.getAccountGlobalSource(component), new TimeSource());

          // The AccountManager comes from the context-derived value alone. Case 46 resolves it
          // with get().
          case 47:
          return (T) AccountStoreModule_ProvideAccountManagerFactory.provideAccountManager(bB.b_2.a(AppComponentImpl.getContext(component)));

          // The account type is cast to String in case 46. Only the provider's id keeps it apart
          // from any other String binding.
          case 48:
          return (T) AccountStoreModule_ProvideAccountTypeFactory.provideAccountType(bB.b_2.a(AppComponentImpl.getContext(component)));

          // DataStoreKeys.of is applied to getDataStoreKey on every build, and its result is
          // passed along with the data store context and the context-derived value.
          case 49:
          return (T) DataStoreModule_ProvidesRenvaLioDataStoreFactory.providesRenvaLioDataStore(AppComponentImpl.getDataStoreContext(component), bB.b_2.a(AppComponentImpl.getContext(component)), DataStoreKeys.of(AppComponentImpl.getDataStoreKey(component)));

          // Takes the same inputs as cases 16 and 51, so only the factory method decides which
          // preferences come back.
          case 50:
          return (T) PreferencesModule_ProvidesAuthPreferences$di_releaseFactory.providesAuthPreferences$di_release(AppComponentImpl.getRenvaLioPreferences(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          // Case 98 resolves DebugPreferences through getDebugPreferencesProvider with get().
          case 51:
          return (T) PreferencesModule_ProvideRenvaLioDebugPreferences$di_releaseFactory.provideRenvaLioDebugPreferences$di_release(AppComponentImpl.getRenvaLioPreferences(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          case 52:
          // Built on the client from getOkHttpClientProvider, which is resolved with get().
          // Nothing that client depends on may ask for this client.
          return (T) NetworkModule_ProvidesAuthRetrofitOkHttpClientFactory.providesAuthRetrofitOkHttpClient(AppComponentImpl.getNetworkModule(component), (OkHttpClient) AppComponentImpl.getOkHttpClientProvider(component).get(), AppComponentImpl.getKongSource(component), AppComponentImpl.getAuthInterceptor(component), AppComponentImpl.getAuthHeaderSource(component), AppComponentImpl.getAuthRetrySource(component), (AppConfiguration) AppComponentImpl.getAppConfiguration(component).get());

          case 53:
          // The client token provider gets its own new TimeSource on each call.
          return (T) NetworkModule_ProvidesClientTokenProviderFactory.providesClientTokenProvider(AppComponentImpl.getNetworkModule(component), AppComponentImpl.getAuthSource(component), AppComponentImpl.getClientTokenSource(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), new TimeSource());

          case 54:
          // Uses the same base client as case 52, with only the Kong source added.
          return (T) NetworkModule_ProvidesKongOkHttpClientFactory.providesKongOkHttpClient(AppComponentImpl.getNetworkModule(component), (OkHttpClient) AppComponentImpl.getOkHttpClientProvider(component).get(), AppComponentImpl.getKongSource(component));

          // The Ravelin provider resolves the AuthTokenStore, the crash logger, DispatcherData and
          // the config. Case 74 instead builds its initializer from a RavelinConfig.
          case 55:
          return (T) CommonRavelinModule_ProvidesRavelinProviderFactory.providesRavelinProvider(bB.b_2.a(AppComponentImpl.getContext(component)), (AuthTokenStore) AppComponentImpl.getAuthTokenStore(component).get(), (CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // The performance timer needs only the config.
          case 56:
          return (T) PerformanceModule_ProvideFirebasePerformanceTimerFactory.provideFirebasePerformanceTimer((AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 57:
          // Uses the same base client as cases 52 and 54. The auth interceptor and header source
          // are passed as in case 52, without the retry source.
          return (T) NetworkModule_ProvidesRetrofitOkHttpClientFactory.providesRetrofitOkHttpClient(AppComponentImpl.getNetworkModule(component), (OkHttpClient) AppComponentImpl.getOkHttpClientProvider(component).get(), AppComponentImpl.getKongSource(component), AppComponentImpl.getRetrofitSource(component), AppComponentImpl.getRetrofitConfig(component), AppComponentImpl.getAuthInterceptor(component), AppComponentImpl.getAuthHeaderSource(component));

          // AppSession.create resolves the crash logger and the config, so a session exists only
          // after both have been obtained.
          case 58:
          return (T) AppSession.create((CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // The connectivity observer resolves only the config. Both contexts are passed as
          // returned.
          case 59:
          return (T) UtilitiesModule_ProvidesConnectivityObserver$di_releaseFactory.providesConnectivityObserver$di_release(AppComponentImpl.getUtilityContext(component), AppComponentImpl.getConnectivityContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          case 60:
          // Work config takes no inputs from the component.
          return (T) WorkConfig.create();

          case 61:
          // Arguments are matched by position: the coroutine context, the config, the token store,
          // then thirty-one bootstrap configs from A to Z and Aa to Ae. Inserting or reordering
          // one shifts every later argument. If two of them share a type, a swap still compiles.
          return (T) AppModule_ProvidesBootstrapperFactory.providesBootstrapper(AppComponentImpl.getCoroutineContext(component), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (AuthTokenStore) AppComponentImpl.getAuthTokenStore(component).get(), AppComponentImpl.getBootstrapConfigA(component), AppComponentImpl.getBootstrapConfigB(component), AppComponentImpl.getBootstrapConfigC(component), AppComponentImpl.getBootstrapConfigD(component), AppComponentImpl.getBootstrapConfigE(component), AppComponentImpl.getBootstrapConfigF(component), AppComponentImpl.getBootstrapConfigG(component), AppComponentImpl.getBootstrapConfigH(component), AppComponentImpl.getBootstrapConfigI(component), AppComponentImpl.getBootstrapConfigJ(component), AppComponentImpl.getBootstrapConfigK(component), AppComponentImpl.getBootstrapConfigL(component), AppComponentImpl.getBootstrapConfigM(component), AppComponentImpl.getBootstrapConfigN(component), AppComponentImpl.getBootstrapConfigO(component), AppComponentImpl.getBootstrapConfigP(component), AppComponentImpl.getBootstrapConfigQ(component), AppComponentImpl.getBootstrapConfigR(component), AppComponentImpl.getBootstrapConfigS(component), AppComponentImpl.getBootstrapConfigT(component), AppComponentImpl.getBootstrapConfigU(component), AppComponentImpl.getBootstrapConfigV(component), AppComponentImpl.getBootstrapConfigW(component), AppComponentImpl.getBootstrapConfigX(component), AppComponentImpl.getBootstrapConfigY(component), AppComponentImpl.getBootstrapConfigZ(component), AppComponentImpl.getBootstrapConfigAa(component), AppComponentImpl.getBootstrapConfigAb(component), AppComponentImpl.getBootstrapConfigAc(component), AppComponentImpl.getBootstrapConfigAd(component), AppComponentImpl.getBootstrapConfigAe(component));

          case 62:
          // Needs the country code, which case 1 derives from the application context and the
          // component config.
          return (T) new CrashLogInitializer((CrashLogger) AppComponentImpl.getCrashLogger(component).get(), (CountryCode) AppComponentImpl.getCountryCode(component).get());

          case 63:
          // The initializer only holds the GTM SDK from case 64, which is built from the analytics
          // tools and the crash logger.
          return (T) new GtmSdkInitializer((BootstrapGtmSdk) AppComponentImpl.getBootstrapGtmProvider(component).get());

          // The analytics tools are passed unresolved, while the crash logger is resolved now.
          // Case 63's initializer resolves the result.
          case 64:
          return (T) AnalyticsModule_ProvidesBootstrapGtmSdkFactory.providesBootstrapGtmSdk(AppComponentImpl.getAnalyticsModule(component), AppComponentImpl.getAnalyticsTools(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          // Resolves the Firebase wrapper but passes getFirebaseTracker unresolved, as case 21
          // also does.
          case 65:
          return (T) AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory.providesFirebaseAnalyticsTool(AppComponentImpl.getAnalyticsModule(component), (FirebaseAnalyticsWrapper) AppComponentImpl.getFirebaseAnalyticsWrapper(component).get(), AppComponentImpl.getFirebaseTracker(component));

          // Besides case 0, this is the only case that passes getContext through bB.c_2.a rather
          // than bB.b_2.a.
          case 66:
          return (T) AnalyticsModule_ProvidesBranchAnalyticsToolFactory.providesBranchAnalyticsTool(AppComponentImpl.getAnalyticsModule(component), bB.c_2.a(AppComponentImpl.getContext(component)));

          case 67:
          // The initializer only holds the theme manager from case 68, which is built from the
          // context and the config.
          return (T) new ThemeManagerInitializer((ThemeManager) AppComponentImpl.getThemeManager(component).get());

          // The theme manager needs the context-derived value and the config. Cases 67 and 80
          // resolve it with get().
          case 68:
          return (T) ThemeModule_ProvidesThemeManagerFactory.providesThemeManager(bB.b_2.a(AppComponentImpl.getContext(component)), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get());

          // Device info and the coroutine context are passed unresolved. DispatcherData and the
          // crash logger are resolved before the factory runs.
          case 69:
          return (T) AppModule_ProvideInstallationIdInitializerFactory.provideInstallationIdInitializer(AppComponentImpl.getCoroutineContext(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), AppComponentImpl.getDeviceInfo(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          case 70:
          // Resolving this builds the optional tracking manager, the Snowplow tracker, the Jet
          // event tracker, Firebase tracker V2 and the token store. All of that construction
          // happens when this initializer is first built.
          return (T) new AnalyticsInitializer((CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component), (OptionalTrackingManager) AppComponentImpl.getOptionalTrackingManager(component).get(), AppComponentImpl.getSessionSource(component), (AuthRepository) AppComponentImpl.getAuthRepositoryProvider(component).get(), (SnowplowTracker) AppComponentImpl.getSnowplowTrackerSource(component).get(), AppComponentImpl.getExperimentFactory(component), (JetEventTracker) AppComponentImpl.getJetEventTrackerProvider(component).get(), AppComponentImpl.getFeatureTrackingModule(component), AppComponentImpl.getSessionSourceTwo(component), (FirebaseTrackerV2) AppComponentImpl.getFirebaseTrackerV2Provider(component).get(), (AuthTokenStore) AppComponentImpl.getAuthTokenStore(component).get(), AppComponentImpl.getAnalyticsLogger(component));

          // Firebase tracker V2 resolves the Firebase wrapper with get(), the same type that cases
          // 21 and 65 resolve. Case 70 then resolves this tracker.
          case 71:
          return (T) AnalyticsModule_ProvidesFirebaseTrackerV2Factory.providesFirebaseTrackerV2(AppComponentImpl.getAnalyticsModule(component), (FirebaseAnalyticsWrapper) AppComponentImpl.getFirebaseAnalyticsWrapper(component).get(), AppComponentImpl.getFirebaseTrackingFeature(component));

          case 72:
          // The initializer only holds the event buffer from case 73.
          return (T) new BufferedEventsInitializer((AnalyticsEventBuffer) AppComponentImpl.getAnalyticsEventBuffer(component).get());

          case 73:
          // The buffer resolves Analytics and the optional tracking manager at once. So everything
          // case 21 resolves is built before the buffer exists.
          return (T) AnalyticsModule_ProvidesAnalyticsEventBufferFactory.providesAnalyticsEventBuffer(AppComponentImpl.getAnalyticsModule(component), AppComponentImpl.getAppScope(component), (Analytics) AppComponentImpl.getAnalytics(component).get(), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (OptionalTrackingManager) AppComponentImpl.getOptionalTrackingManager(component).get());

          // Resolves the RavelinConfig through getRavelinConfig and the dispatchers. The scope is
          // passed unresolved.
          case 74:
          return (T) new RavelinInitializer((RavelinConfig) AppComponentImpl.getRavelinConfig(component).get(), AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          // The two country switch sources and the scope are passed unresolved. Only the
          // dispatchers are obtained now.
          case 75:
          return (T) new CountrySwitchTokenExchangeAndTenantCheckerInitializer(AppComponentImpl.getCountrySwitchSource(component), AppComponentImpl.getCountrySwitchTokenSource(component), AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          // As in case 75, only the dispatchers are resolved. The legacy token source and the
          // scope are passed as returned.
          case 76:
          return (T) new LegacyTokenMigrationInitializer(AppComponentImpl.getLegacyTokenSource(component), AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          case 77:
          // Resolving this builds feature management, the bootstrap flow, the foreground observer
          // and the app launch observer. Through the launch observer it also builds the launch use
          // case and the intent router.
          return (T) AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory.providesBootstrapDependenciesThatNeedExpManagerReady(AppComponentImpl.getCoroutineContext(component), (FeatureManagement) AppComponentImpl.getFeatureManagement(component).get(), (BootstrapFlow) AppComponentImpl.getBootstrapFlow(component).get(), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component), (ApplicationForegroundedObserver) AppComponentImpl.getForegroundObserver(component).get(), (AppLaunchObserver) AppComponentImpl.getAppLaunchObserver(component).get(), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          // Takes getCacheProvider's value unresolved, unlike case 10, which resolves its Cache
          // through a different getter. Only the dispatchers are resolved here.
          case 78:
          return (T) MapsModule_ProvidesGoogleMapsInitialiser$di_releaseFactory.providesGoogleMapsInitialiser$di_release(AppComponentImpl.getCacheProvider(component), AppComponentImpl.getAccountGlobalSource(component), bB.b_2.a(AppComponentImpl.getContext(component)), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get());

          // Resolves the EventLogger through getAppLaunchEventLogger, plus the auth repository,
          // the dispatchers and DispatcherData. Case 77 resolves this observer, so none of these
          // may depend on case 77.
          case 79:
          return (T) new ApplicationForegroundedObserver((EventLogger) AppComponentImpl.getAppLaunchEventLogger(component).get(), AppComponentImpl.getForegroundSource(component), (AuthRepository) AppComponentImpl.getAuthRepositoryProvider(component).get(), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component), AppComponentImpl.getForegroundScope(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get());

          case 80:
          // All twenty-one arguments are positional. Resolving this builds the event logger, the
          // Jet tracker, the auth repository, the analytics helper, the theme manager, the
          // configuration, the optional tracking manager and the dispatchers.
          return (T) new AppLaunchEventTracker(AppComponentImpl.getAuthSource(component), (DispatcherData) AppComponentImpl.getDispatcherData(component).get(), (EventLogger) AppComponentImpl.getAppLaunchEventLogger(component).get(), (JetEventTracker) AppComponentImpl.getJetEventTrackerProvider(component).get(), (AuthRepository) AppComponentImpl.getAuthRepositoryProvider(component).get(), AppComponentImpl.getDeviceInfo(component), (AnalyticsHelper) AppComponentImpl.getAnalyticsHelper(component).get(), AppComponentImpl.getConsentSource(component), AppComponentImpl.getTimeProvider(component), AppComponentImpl.getAppLaunchOrderSource(component), AppComponentImpl.getCheckoutTrackingSource(component), AppComponentImpl.getPrefsSource(component), (CountryCode) AppComponentImpl.getCountryCode(component).get(), AppComponentImpl.getAppLaunchCookieProvider(component), bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getPluginFactory(component), (ThemeManager) AppComponentImpl.getThemeManager(component).get(), (AppConfiguration) AppComponentImpl.getAppConfiguration(component).get(), (OptionalTrackingManager) AppComponentImpl.getOptionalTrackingManager(component).get(), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component));

          // Only the intent router is resolved. The five dependency groups, the courier prefs and
          // the scope are passed as returned, in this positional order.
          case 81:
          return (T) new AppLaunchUseCase((IntentRouter) AppComponentImpl.getIntentRouter(component).get(), AppComponentImpl.getAccountGlobalSource(component), AppComponentImpl.getAppStateDeps(component), AppComponentImpl.getTrackingDeps(component), AppComponentImpl.getBrandDeps(component), AppComponentImpl.getAuthDeps(component), AppComponentImpl.getCourierPrefs(component), AppComponentImpl.getAppScope(component));

          case 82:
          // The observer needs the launch use case, which needs the intent router. None of these
          // may depend back on this observer.
          return (T) new AppLaunchObserver((AppLaunchUseCase) AppComponentImpl.getAppLaunchUseCase(component).get(), AppComponentImpl.getAppScope(component));

          // Takes the context-derived value and the device id tracking input, and resolves
          // nothing.
          case 83:
          return (T) new ActivityLifecycleCallbacksInitializer(bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getDeviceIdTracking(component));

          // Holds only the resolved crash logger.
          case 84:
          return (T) new NotificationsLoggerInitializer((CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          // The Instabug initializer here and the Braze initializer in case 87 each take a single
          // config input, without get().
          case 85:
          return (T) new InstabugInitializer(AppComponentImpl.getInstabugConfig(component));

          // The environment config is passed unresolved, and the crash logger is resolved.
          case 86:
          return (T) new PieViewLibraryInitializer(AppComponentImpl.getEnvironmentConfig(component), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          case 87:
          return (T) new BrazeInitializer(AppComponentImpl.getBrazeConfig(component));

          case 88:
          // Holds the locale manager from case 27, which needs the country code. So building this
          // also derives the country code from the config.
          return (T) new LocaleInitializer((AppLocaleManager) AppComponentImpl.getAppLocaleManager(component).get());

          // Like case 84, needs only the resolved crash logger.
          case 89:
          return (T) new BootstrapCompleteInitializer((CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          // Takes only the context-derived value.
          case 90:
          return (T) new LegacyTakeawayPrefsInitializer(bB.b_2.a(AppComponentImpl.getContext(component)));

          // Only the dispatchers are resolved. The legacy search source and the scope are passed
          // as returned.
          case 91:
          return (T) new LegacyTakeawaySearchLocationMigrationInitializer(AppComponentImpl.getLegacySearchSource(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component));

          // Cases 92 and 94 take the same location context and context-derived value, so only the
          // factory method decides which database is returned.
          case 92:
          return (T) LocationPersistenceModule_ProvidesLegacyLocationHistoryDatabaseFactory.providesLegacyLocationHistoryDatabase(AppComponentImpl.getLocationContext(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          // The recent search manager resolves the dispatchers, the config and the CountryCode, so
          // building it also obtains the country code.
          case 93:
          return (T) LocationPersistenceModule_ProvidesRecentSearchManager$di_releaseFactory.providesRecentSearchManager$di_release(AppComponentImpl.getLocationContext(component), AppComponentImpl.getRecentSearchSource(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), (AppComponentConfig) AppComponentImpl.getAppComponentConfig(component).get(), (CountryCode) AppComponentImpl.getCountryCode(component).get());

          case 94:
          return (T) LocationPersistenceModule_ProvidesLocationDatabaseFactory.providesLocationDatabase(AppComponentImpl.getLocationContext(component), bB.b_2.a(AppComponentImpl.getContext(component)));

          // Only the dispatchers are resolved. The search history dependencies and the scope are
          // passed as returned.
          case 95:
          return (T) new DeleteUnknownSearchHistoryInitializer(AppComponentImpl.getSearchHistoryDeps(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), AppComponentImpl.getAppScope(component));

          // Holds only the resolved AuthRepository, the same type that cases 42, 70, 79 and 80
          // resolve.
          case 96:
          return (T) new AuthStateProviderInitializer((AuthRepository) AppComponentImpl.getAuthRepositoryProvider(component).get());

          case 97:
          // The HTTP client is passed through eB.b_2.b, not resolved with get() as the network
          // cases above do.
          return (T) new CoilInitializer(bB.b_2.a(AppComponentImpl.getContext(component)), AppComponentImpl.getEnvironmentConfig(component), eB.b_2.b(AppComponentImpl.getOkHttpClientProvider(component)));

          // Resolves the DebugPreferences, the dispatchers and the crash logger. The scope and the
          // context-derived value are passed unresolved.
          case 98:
          return (T) new InstallerInfoInitializer(AppComponentImpl.getAppScope(component), (CoroutineDispatchers) AppComponentImpl.getCoroutineDispatchers(component).get(), bB.b_2.a(AppComponentImpl.getContext(component)), (DebugPreferences) AppComponentImpl.getDebugPreferencesProvider(component).get(), (CrashLogger) AppComponentImpl.getCrashLogger(component).get());

          // Holds only the DebugConfigReader resolved through getDebugConfig.
          case 99:
          return (T) new DebugAccessInitializer((DebugConfigReader) AppComponentImpl.getDebugConfig(component).get());

          // An id with no case, such as a negative one or one above 99, fails at once with an
          // AssertionError carrying the id, instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
