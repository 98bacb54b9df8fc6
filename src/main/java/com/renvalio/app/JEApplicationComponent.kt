/*
 * Holds the app's singletons as properties, most of them lazy, and builds a Hilt-shaped component
 * chain by hand. That chain is a RetainedComponent per retained builder build, a
 * ShellActivityComponent per activity build and a ShellViewModelComponent per view-model component
 * build. JEApplication creates one instance and returns it as its component, so every injector and
 * view-model factory reaches the same singletons. Injection is delegated: each injector interface
 * is implemented by an Injection object made over this component, which reads the singletons it
 * needs. View models are found by class in the maps of viewModelProviders and
 * viewModelAssistedFactories, which each view-model component receives when it is built.
 */
package com.renvalio.app

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.content.Context
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.routing.IntentRouter
import handlers.LaunchHandler
import handlers.PolicyPageHandler
import handlers.RedirectHandler
import migration.LtkwyMigrationViewModel
import viewmodel.WelcomeViewModel
import com.renvalio.navigation.redirect.NavigationRedirectActivity
import com.renvalio.navigation.redirect.NavigationRedirectActivityInjector
import address.AddressAutoSwitchingUseCase
import app.checkout.mapping.AppLanguage
import app.featureflags.ReleaseFeatureFlags
import app.navigation.NavigationSuiteFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.JetPlusExperienceFeature
import dispatchers.CoroutineDispatchers
import featuremanagement.ExperimentImpressionLogger
import featuremanagement.FeatureManagement
import featuremanagement.FeatureManagementService
import kotlinx.coroutines.plus
import jetplusname.JetPlusNameUseCase
import logging.Logger
import navigation.NavigationComponentsViewModel
import tracking.NavigationTracker
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.privomex.singleactivity.ui.MainActivity
import com.privomex.singleactivity.ui.MainActivityInjector
import com.privomex.singleactivity.ui.MainScreenLogger
import com.privomex.singleactivity.ui.MainViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import lm.MainScreenBehaviour
import logging.CrashLogger
import logging.LogcatCrashLogger
import app.notifications.work.OrderUpdatesWorkFactory
import app.work.WorkerFactoryMap
import app.work.WorkerFactoryMapProvider
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.privomex.notifications.live.work.LiveOrderReceiver
import com.privomex.notifications.live.work.LiveOrderReceiverInjector
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.bootstrapping.initializers.ExpApiUserBucketPreferenceCleanupInitializer_Factory
import com.renvalio.experiment.fullstack.PersistentOrderUpdatesNotificationFeature
import notificationlogging.LiveOrderNotificationLogger
import permissions.PermissionsChecker
import com.renvalio.analytics.EventLogger
import com.renvalio.appsupport.version.ui.PromptOtherTenantDownloadActivity
import com.renvalio.appsupport.version.ui.UpgradeActionNavigator
import com.renvalio.appsupport.version.ui.VersionBaseActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel
import tracking.PromptOtherTenantTracker
import com.renvalio.payments.paymentswebview.activity.PaymentsBaseActivity
import app.payments.polling.PaymentPollingResultHandler

/**
 * The application's component, written out by hand in the shape that Hilt generates: the
 * singletons, then the activity-retained, activity and view-model components that the injection
 * bases (SingleActivityBaseActivity) and Hilt's view-model factories look up.
 */
class JEApplicationComponent(val application: JEApplication) :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    AppLanguage,
    VersionBaseActivity.Injector,
    LiveOrderReceiverInjector,
    com.renvalio.di.AppComponent,
    com.privomex.tellenia.shared.info.composable.InfoDependencies by TelleNiaInfoInjection(application),
    com.renvalio.countryswitcher.ui.CountrySwitchDependenciesProvider by CountrySwitchInjection(application),
    authenticator.BaseAuthenticatorService.Injector by AccountAuthenticatorInjection(application),
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** Hilt's fragment bases ask whether the fragment context fix is disabled: it is not. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Lives as long as the component. SupervisorJob keeps one failed child coroutine from
     * cancelling the scope or its siblings, and work runs on Dispatchers.Default unless a caller
     * adds another dispatcher.
     */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * One crash logger, shared by MainScreenLogger and the live order work manager.
     */
    val crashLogger: CrashLogger by lazy { LogcatCrashLogger() }

    /** The start-up work that the application runs when it is created. */
    val initializers: List<Initializer> by lazy {
        // The initializer reads the preferences file named packageName_preferences, the same name
        // Android's default shared preferences use, and it receives applicationScope.
        listOf(
            ExpApiUserBucketPreferenceCleanupInitializer_Factory.newInstance(
                application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE),
                CoroutineDispatchers(),
                applicationScope,
            ),
        )
    }

    /**
     * Feature singletons are lazy: each is created on first access with this component, from which
     * it reads other singletons. Lazy's default synchronization runs each initializer only once,
     * even if threads race for it.
     */
    internal val orders: OrdersSingletons by lazy { OrdersSingletons(this) }
    internal val reviews: ReviewsSingletons by lazy { ReviewsSingletons(this) }

    /**
     * Every event goes to the log under the tag event. The trackers and loggers built below take
     * this instance.
     */
    val eventLogger: EventLogger = EventLogger { event -> Logger.log("event", event) }

    /** The app's analytics events (the main screen's navigation), logged like its other events. */
    val jetEventTracker: JetEventTracker = object : JetEventTracker {
        // Logs the event's schema, team and contexts under the same tag as eventLogger, so both
        // kinds of event appear together.
        override fun trackEvent(event: SimpleEvent) = Logger.log("event", event.schema, event.team, event.contexts)
    }

    internal val payments: PaymentsSingletons by lazy { PaymentsSingletons(this) }
    internal val checkout: CheckoutModule by lazy { CheckoutModule(this) }

    /**
     * Created on first read; impressions go to the log under the tag experiment.
     */
    val featureManagement: FeatureManagement by lazy {
        // applicationScope + Dispatchers.IO keeps the scope's SupervisorJob but replaces Default
        // with IO, so the assignment fetch runs on the IO pool. Each assignment is converted by
        // toVariation before FeatureManagement sees it.
        FeatureManagement(
            object : ExperimentImpressionLogger {
                override fun log(type: ExperimentImpressionLogger.ExperimentLogType) {
                    Logger.log("experiment", type)
                }
            },
            // Fetched from the experiment service when a feature is first read: after a start or a
            // test has set the server, never while the application is created.
            load = { retrofit.create(FeatureManagementService::class.java).getAssignments().mapValues { it.value.toVariation() } },
            scope = applicationScope + Dispatchers.IO,
        )
    }

    /**
     * The program's server. Its base URL is one setting: the "base_url" of the "server" preferences,
     * which a start may set, else the resource R.string.server_base_url.
     */
    override val retrofit: Retrofit by lazy {
        // The base URL is read once, when retrofit is first used, so a base_url written later has
        // no effect until the component is created again. Retrofit's baseUrl throws
        // IllegalArgumentException unless the URL's path ends with a slash.
        val baseUrl = application.getSharedPreferences(SERVER_PREFERENCES, Context.MODE_PRIVATE)
            .getString(SERVER_BASE_URL, null) ?: application.getString(R.string.server_base_url)
        // Every service made with retrofit.create shares this one OkHttpClient and its connection
        // pool. Responses are parsed with Gson, and ResourceCallAdapterFactory is tried before
        // Retrofit's built-in adapters.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(http.ResourceCallAdapterFactory())
            .build()
    }

    /**
     * Lazy like the other singletons; its config() feeds the assistant's injector.
     */
    val assistant: AssistantComponent by lazy { AssistantComponent(this) }

    internal val basket: BasketSingletons by lazy { BasketSingletons(this) }
    /**
     * Read through the groupOrder property by the group order view model maps and assisted
     * factories.
     */
    internal val groupOrder: GroupOrderSingletons by lazy { GroupOrderSingletons(this) }

    internal val menu: MenuSingletons by lazy { MenuSingletons(this) }

    /**
     * Each feature takes its own factory, which keeps that feature's delegate.
     */
    internal fun featureFactory(): Feature.FeatureFactory = Feature.FeatureFactory(
        featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags),
        featureManagement = featureManagement,
        dispatchers = CoroutineDispatchers(),
        debugPreferencesFlagStore = ReleaseFeatureFlags,
    )

    /**
     * Opens the app's destinations with the handlers of the activities in the build.
     */
    override fun navigator(): IntentRouter = IntentRouter()
        .addHandler(LaunchHandler())
        .addHandler(RedirectHandler())
        .addHandler(PolicyPageHandler())
        .addHandler(handlers.AccountEntryHandler())
        .addHandler(handlers.LoginHandler())
        .addHandler(PaymentPollingResultHandler())
        .addHandler(OrderRouteHandler())
        .addHandler(handlers.HelpHandler())
        .addHandler(handlers.UsabillaFormHandler())
        .addHandler(handlers.CountrySwitchHandler()).addHandler(handlers.NavigationRequestHandler())
        .addHandler(ReviewsHandler())
        .addHandler(HelpArticleHandler())
        .addHandler(SuppliedIntentHandler())
        .addHandler(OrderChatHandler())
        .addHandler(routing.HelpPageHandler())
        .addHandler(handlers.StampCardTermsHandler())
        .addHandler(CheckoutHandler())
        .addHandler(handlers.PartnerMenuHandler())
        .addHandler(handlers.CheckoutRouteHandler())
        .addHandler(addressautocomplete.AddressAutocompleteHandler())
        .addHandler(GroupCheckoutHandler())
        .addHandler(BasketScreenHandler())
        .addHandler(MapDestinationHandler())

    /**
     * Creates the app's workers by class name; any other worker falls back to WorkManager's
     * default factory.
     */
    internal val location: LocationSingletons by lazy { LocationSingletons(this) }
    internal val search: SearchSingletons by lazy { SearchSingletons(this) }

    /**
     * One factory map, shared by JEApplication's WorkManager configuration and its worker
     * delegate, and built from the orders feature's workers.
     */
    val workerFactory: WorkerFactoryMap by lazy { WorkerFactoryMapProvider.provide(ordersWorkers()) }

    val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager by lazy {
        // Created on first use and then shared: every live order receiver injected below gets this
        // same work manager.
        OrderUpdatesWorkFactory.createWorker(
            context = application,
            persistentOrderUpdatesNotificationFeature = PersistentOrderUpdatesNotificationFeature(featureFactory()),
            crashLogger = crashLogger,
            appComponentConfig = AppComponentConfig(),
            permissionsChecker = PermissionsChecker(application),
        )
    }

    /**
     * Each receiver gets a new notification logger over the app's event logger, plus the one
     * shared work manager.
     */
    override fun injectReceiver(receiver: LiveOrderReceiver) {
        receiver.liveOrderNotificationLogger = LiveOrderNotificationLogger(eventLogger)
        receiver.liveOrderNotificationWorkManager = liveOrderNotificationWorkManager
    }

    override fun inject(activity: VersionBaseActivity) {
        // Only PromptOtherTenantDownloadActivity has fields to fill here; any other
        // VersionBaseActivity is left as it is.
        if (activity is PromptOtherTenantDownloadActivity) {
            activity.upgradeActionNavigator = UpgradeActionNavigator(activity, activity.packageName)
            activity.promptOtherTenantTracker = PromptOtherTenantTracker(eventLogger)
        }
    }

    /**
     * Each call returns a new builder, and each build makes a new RetainedComponent with its own
     * retained lifecycle.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            private var savedStateHandleHolder: SavedStateHandleHolder? = null

            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = apply {
                savedStateHandleHolder = holder
            }

            override fun build(): ActivityRetainedComponent = RetainedComponent(this@JEApplicationComponent)
        }

    /** The signed-in account, as sign-in keeps it on the device. */
    override val authRepository: auth2.AuthRepository get() = account.authRepository

    /**
     * The view models that the app's screens obtain through Hilt's factory, by class.
     */
    internal fun viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf<Class<*>, Provider<ViewModel>>(
        MainViewModel::class.java to Provider {
            // These are bound method references. orders.ordersRepository and location are read
            // now, which creates those singletons, but each id is fetched only when the view model
            // calls the reference.
            MainViewModel(
                savedStateHandle = savedStateHandle,
                mainScreenBehaviour = MainScreenBehaviour(liveOrderId = orders.ordersRepository::liveOrderId),
                mainScreenLogger = MainScreenLogger(crashLogger, applicationScope),
                // The saved address searched with last, and the saved address the device is at.
                autoSwitchingUseCase = AddressAutoSwitchingUseCase(
                    currentAddressId = location::currentSavedAddressId,
                    nearestSavedAddressId = location::nearestSavedAddressId,
                ),
            )
        },
        WelcomeViewModel::class.java to Provider { WelcomeViewModel(R.drawable.iconography_jet_brand_logo) },
        LtkwyMigrationViewModel::class.java to Provider { LtkwyMigrationViewModel() },
        NavigationComponentsViewModel::class.java to Provider {
            // Each Provider builds a new view model on every get. The navigation tracker sends its
            // events to jetEventTracker.
            NavigationComponentsViewModel(
                jetPlusExperienceFeature = JetPlusExperienceFeature(featureFactory()),
                jetPlusNameUseCase = JetPlusNameUseCase(),
                fullNavigationSuiteFeature = NavigationSuiteFeature(featureFactory()),
                navigationTracker = NavigationTracker(jetEventTracker),
            )
        },
    ) + locationViewModels(savedStateHandle) + accountViewModels(savedStateHandle) + loyaltyViewModels(savedStateHandle) + ordersViewModels(savedStateHandle) + paymentsViewModels(savedStateHandle) + assistantViewModels(savedStateHandle) + helpViewModels(savedStateHandle) + reviewsViewModels() + menuViewModels(savedStateHandle) + searchViewModels() + groupOrderViewModels() + checkoutViewModels(savedStateHandle) + finderViewModels()

    /**
     * viewModelProviders only builds Provider lambdas, so calling it with a throwaway
     * SavedStateHandle creates no view model. The keys are every class that either map can create,
     * each mapped to false.
     */
    internal fun viewModelKeys(): Map<Class<*>, Boolean> =
        (viewModelProviders(SavedStateHandle()).keys + viewModelAssistedFactories().keys).associateWith { false }

    /**
     * The view models that their screens create with an argument, through the factory of each.
     */
    internal fun viewModelAssistedFactories(): Map<Class<*>, Any> = mapOf(
        AppOfflineViewModel::class.java to AppOfflineViewModel.Factory(::AppOfflineViewModel),
    ) + loyaltyAssistedFactories() + paymentsAssistedFactories() + locationAssistedFactories() + accountAssistedFactories() + agecheckAssistedFactories() + groupOrderAssistedFactories() + basketAssistedFactories() + ordersAssistedFactories()

    /**
     * These name the preferences file and key read when retrofit is first built. A start that sets
     * the server must write base_url into the server file before retrofit is first used.
     */
    companion object {
        const val SERVER_PREFERENCES = "server"
        const val SERVER_BASE_URL = "base_url"
    }
}

/**
 * One of these is made per retained builder build. It hands activity builders to Hilt and returns
 * its lifecycle through the retained lifecycle entry point.
 */
private class RetainedComponent(private val app: JEApplicationComponent) :
    ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * A new builder per call. activity() records the activity and returns the builder, and build()
     * makes a ShellActivityComponent from the app component alone.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private lateinit var activity: Activity

        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun build(): ActivityComponent = ShellActivityComponent(app)
    }
}

/**
 * The activity-level injector: each injector interface is implemented by an Injection object built
 * over the app component when this component is built. Each by clause makes its own instance, so
 * AccountSettingsInjection, CountrySwitchRestartInjection and FreeDeliveryManagementInjection each
 * exist twice here. The fragment and view-model builders are also handed out from here.
 */
private class ShellActivityComponent(private val app: JEApplicationComponent) :
    ActivityComponent,
    injection.SettingsComponent by AccountSettingsInjection(app),
    app.services.ServiceProvider by AccountSettingsInjection(app),
    GeneratedComponent,
    MainActivityInjector,
    NavigationRedirectActivityInjector,
    PaymentsBaseActivity.Injector by PaymentsInjection(app),
    com.renvalio.reviews.ui.ReviewsBaseActivity.Injector by ReviewsInjection(app),
    com.privomex.freedelivery.management.FreeDeliveryManagementInjector by FreeDeliveryManagementInjection(app),
    com.privomex.plus.membership.management.screen.LannoRoManagementInjector by PlusManagementInjection(),
    com.privomex.tellenia.TelleNiaActivityInjector by TelleNiaInjection(app),
    com.privomex.tellenia.TelleNiaWebPageInjector by TelleNiaWebPageInjection(app),
    com.privomex.freedelivery.info.FreeDeliveryInfoWebActivityInjector by FreeDeliveryInfoWebInjection(app),
    com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingInjector by FreeDeliveryUnlinkingInjection(app),
    com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchActivity_GeneratedInjector by CountrySwitchRestartInjection(app), com.renvalio.countryswitcher.restart.RestartActivity_GeneratedInjector by CountrySwitchRestartInjection(app),
    freedelivery.management.compose.ServicesProvider by FreeDeliveryManagementInjection(app),
    ixtenix.IxteNixComponent by IxteNixInjection(app),
    com.privomex.age.verification.ui.AgeVerificationFlowActivityInjector by AgeVerificationFlowInjection(app),
    com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_GeneratedInjector by CheckoutInjection(app),
    com.renvalio.menu.ui.MenuActivityInjector by MenuActivityInjection(app),
    app.di.modules.AppComponent2 by SearchAccessorInjection(app),
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    AppLanguage,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    // Required by MainActivityInjector, even though there is nothing to fill.
    override fun inject(activity: MainActivity) {
        // MainActivity takes its view model from the factory and has no injected fields.
    }

    override fun inject(activity: NavigationRedirectActivity) {
        // Each redirect activity gets a new router with the app's full handler list.
        activity.navigator = app.navigator()
    }

    // A new router per call, with the same handlers as the app component's.
    override fun navigator(): IntentRouter = app.navigator()

    // The search entry point asks the same market and formatter as the assistant's and the free delivery screens'.
    override fun countryCode(): app.brand.CountryCode = app.location.countryCode

    // Built by a new FreeDeliveryManagementInjection on each call, separate from the instances
    // that the by clauses hold.
    override fun moneyFormatter(): money.MoneyFormatter = FreeDeliveryManagementInjection(app).moneyFormatter()

    // Passes this activity component, so its fragments take their view-model factory from it
    // through ShellFragmentComponent.
    override fun fragmentComponentBuilder() = shellFragmentComponentBuilder(app, this)

    // Hilt's internal factory gets the keys and the view-model component builder from the two
    // overrides below. Every view model an activity or its fragments create passes through them.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder)

    // Every class the app can create, from the provider maps and the assisted factories alike.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = app.viewModelKeys()

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        // Set by savedStateHandle() before build(); calling build() before that throws
        // UninitializedPropertyAccessException.
        private lateinit var savedStateHandle: SavedStateHandle

        override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

        // Returns the builder so the chain can continue to build().
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this

        // Each build makes a new component with freshly built maps around the handle just set. In
        // the assisted map, Kotlin's map + lets the right-hand entry win. So for any class that
        // the handle-taking basket or orders factories list, their entry replaces the one in
        // viewModelAssistedFactories().
        override fun build(): ViewModelComponent = ShellViewModelComponent(app.viewModelProviders(savedStateHandle), app.viewModelAssistedFactories() + app.basketAssistedFactories(savedStateHandle) + app.ordersAssistedFactories(savedStateHandle))
    }
}

/**
 * Holds the two maps that HiltViewModelFactory reads through its entry point: plain providers by
 * class, and assisted factories by class for view models created with an argument.
 */
private class ShellViewModelComponent(
    private val providers: Map<Class<*>, Provider<ViewModel>>,
    private val assistedFactories: Map<Class<*>, Any>,
) :
    ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = providers

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = assistedFactories
}

