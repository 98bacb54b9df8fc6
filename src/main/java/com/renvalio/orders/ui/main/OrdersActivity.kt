/*
 * Hosts the orders screens: it builds a per-activity DI component, injects its dependencies, reads
 * the order id, screen type and review deep-link flag from the launching intent, and renders
 * either phone or tablet Compose content depending on the current window size. The Compose content
 * calls back into the activity to request notification permission, start the in-app review flow,
 * show Usabilla campaigns, and go back or close. Order-status changes arrive through a lifecycle
 * observer and trigger an order-history refresh in the view model. onCreate must inject before
 * anything reads the lateinit fields or the view model.
 */
package com.renvalio.orders.ui.main

import activitysetup.setContentWithDefaults
import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.renvalio.app.HiltStyleActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import appnavigation.Navigator
import com.renvalio.di.AppComponent
import com.renvalio.di.managedComponent
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel as OrderDetails
import com.renvalio.orders.ui.orderdetails.usabilla.UsabillaCampaignEvent
import components.ComponentLookup.find as findComponent
import designsystem.AppTheme
import theme.ThemeValues as AppThemeValues
import destinations.CloseOrdersDestination
import features.OrdersFeature
import inappreview.InAppReviewManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.CrashLogger
import logging.logDebug
import orderscontent.OrdersPhoneContent
import orderscontent.OrdersTabletContent
import orders.config.CountryOrdersConfig
import app.orders2.OrderDataSource as OrdersDataSource
import ordersdi.DaggerOrdersComponent
import ordersdi.OrdersComponent
import orders.OrderFilter as ScreenType
import com.renvalio.orders.ui.main.OrdersRouter as OrdersNavigationActions
import com.renvalio.orders.ui.main.OrdersViewModel
import ordershome.OrdersScreenLifecycleLogger
import orderstatus.OrderStatusRefreshListener
import orderstatus.OrderStatusRefreshObserver
import orderstatus.OrderStatusRefreshReceiver
import permissions.PermissionsChecker
import postorder.PostOrderContent
import results.ReviewResult
import screeninsets.screenInsetsPadding
import app.processdeath.rerouteIfNotReady
import usabilla.UsabillaDirector
import factories.ViewModelFactory

class OrdersActivity : HiltStyleActivity(), OrderStatusRefreshListener {

    /**
     * The cast with `as` throws a ClassCastException if the lookup returns something other than an
     * AppComponent.
     */
    val activityComponent: OrdersComponent by managedComponent {
        DaggerOrdersComponent.builder()
            .activity(this)
            .appComponent(findComponent(application, AppComponent::class.java) as AppComponent)
            .build()
    }

    @Inject
    lateinit var inAppReviewManager: InAppReviewManager

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var ordersFeature: OrdersFeature

    @Inject
    lateinit var ordersDataSource: OrdersDataSource

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var countryOrdersConfig: CountryOrdersConfig

    @Inject
    lateinit var permissionsChecker: PermissionsChecker

    @Inject
    lateinit var usabillaDirector: UsabillaDirector

    @Inject
    lateinit var ordersScreenLifecycleLogger: OrdersScreenLifecycleLogger

    @Inject
    lateinit var orderStatusRefreshReceiver: OrderStatusRefreshReceiver

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    internal lateinit var orderDetailsViewModelFactory: OrderDetails.OrderDetailsViewModelFactory

    @Inject
    lateinit var postOrderContent: PostOrderContent

    /**
     * A missing extra becomes an empty string, which onCreate treats as no selected order.
     */
    private val orderId: String by lazy { intent.getStringExtra("orderId").orEmpty() }
    /**
     * `as?` yields null when the extra is absent or of another type, so every screenType check
     * below compares against null-safe equality.
     */
    private val screenType: ScreenType? by lazy { intent.getSerializableExtra("screenType") as? ScreenType }
    private val reviewDeepLink: Boolean by lazy { intent.getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK", false) }
    /**
     * Lazy, so the layout choice is made once, on first composition, and kept for this activity
     * instance even if the window later changes size without recreating it.
     */
    private val tabletLayout: Boolean by lazy { computeTabletLayout() }

    /**
     * The factory is read only when the view model is first accessed, which must happen after
     * injection or the lateinit viewModelFactory throws.
     */
    private val ordersViewModel: OrdersViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Registered as a field initializer, before the activity is started, as the Activity Result
     * API requires; the empty callback means the grant or denial is ignored.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Falls back to the default back behaviour unless the confirmation screen has already
        // closed the activity.
        if (!handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The guard may finish creation on its own, running the base onCreate with no saved state
        if (rerouteIfNotReady { super.onCreate(null) }) return

        // Injection comes first because later steps read the lateinit fields, such as
        // ordersScreenLifecycleLogger, the receiver and the view model factory.
        activityComponent.inject(this)
        setContentWithDefaults()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ordersScreenLifecycleLogger.attach(this)
        registerOrderStatusReceiver()
        // Preselects the order only when the intent carried a non-blank id.
        if (orderId.isNotBlank()) {
            ordersViewModel.onOrderSelected(orderId)
        }
        setContent {
            AppTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppThemeValues.colors.background)
                        .screenInsetsPadding()
                ) {
                    OrdersContent()
                }
            }
        }
    }

    /**
     * Both parameters are ignored: any status change for any order reloads the whole history.
     */
    override fun onOrderStatusChanged(orderId: String, orderStatus: String) {
        ordersViewModel.refreshOrderHistory()
    }

    @Composable
    private fun OrdersContent() {
        val navController = rememberNavController()
        // Keyed on navController, so the router is rebuilt only when a new controller is
        // remembered.
        val navigationActions = remember(navController) { OrdersNavigationActions(navController) }
        // Only the phone content receives the intent's orderId; the tablet content gets the same
        // callbacks but no order id.
        if (!tabletLayout) {
            OrdersPhoneContent(
                false,
                windowSizeClass = getWindowSizeClass(),
                screenType = screenType,
                postOrderContent = postOrderContent,
                orderId = orderId,
                reviewDeepLink = reviewDeepLink,
                activityProvider = { this@OrdersActivity },
                viewModelFactoryProvider = { viewModelFactory },
                orderDetailsFactoryProvider = { orderDetailsViewModelFactory },
                navController = navController,
                navigationActions = navigationActions,
                onRequestNotificationPermission = ::requestNotificationPermission,
                onAttemptReviewFlow = ::attemptToLaunchInAppReviewFlow,
                onUsabillaEvent = ::sendUsabillaEvent,
                backProvider = { onBackPressed() },
                closeProvider = { handleClose() }
            )
        } else {
            OrdersTabletContent(
                reviewDeepLink = reviewDeepLink,
                viewModelFactoryProvider = { viewModelFactory },
                orderDetailsFactoryProvider = { orderDetailsViewModelFactory },
                windowSizeClass = getWindowSizeClass(),
                screenType = screenType,
                postOrderContent = postOrderContent,
                navController = navController,
                navigationActions = navigationActions,
                activityProvider = { this@OrdersActivity },
                onRequestNotificationPermission = ::requestNotificationPermission,
                onAttemptReviewFlow = ::attemptToLaunchInAppReviewFlow,
                backProvider = { onBackPressed() },
                closeProvider = { handleClose() },
                onUsabillaEvent = ::sendUsabillaEvent
            )
        }
    }

    /**
     * The tablet layout needs an expanded width and a height that is not compact; for example, a
     * 900 x 400 dp landscape phone has expanded width but compact height, so it still gets the
     * phone layout.
     */
    private fun computeTabletLayout(): Boolean {
        val windowSizeClass = getWindowSizeClass()
        val widthSizeClass = windowSizeClass.windowWidthSizeClass
        val heightSizeClass = windowSizeClass.windowHeightSizeClass
        return widthSizeClass == WindowWidthSizeClass.EXPANDED &&
            heightSizeClass != WindowHeightSizeClass.COMPACT
    }

    /**
     * Window bounds are in pixels and are divided by the display density to get dp; for example,
     * 2400 px at density 3.0 is 800 dp, which is a medium width class.
     */
    private fun getWindowSizeClass(): WindowSizeClass {
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val width = windowMetrics.bounds.width()
        val height = windowMetrics.bounds.height()
        val density = resources.displayMetrics.density
        return WindowSizeClass.compute(width / density, height / density)
    }

    private fun handleBackPressed(): Boolean {
        // Only the confirmation screen overrides back, turning it into a full close of the orders
        // flow.
        if (screenType == ScreenType.CONFIRMATION) {
            handleClose()
            return true
        }
        return false
    }

    /**
     * Navigates to the close destination before finishing, so the next screen is chosen while this
     * activity is still alive.
     */
    private fun handleClose() {
        navigator.navigateBack(this, CloseOrdersDestination())
        finish()
    }

    /**
     * The permission constant exists only on newer API levels; the lint check is suppressed and
     * the request is made only when the checker reports no permission.
     */
    @SuppressLint("InlinedApi")
    private fun requestNotificationPermission() {
        if (permissionsChecker.hasNotificationPermission().not()) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun sendUsabillaEvent(event: UsabillaCampaignEvent) {
        // Each event type maps to a country-configured campaign id; a confirmation event counts
        // only when this activity was opened on the confirmation screen, otherwise it yields null.
        val campaignId = when (event.type) {
            UsabillaCampaignEvent.Type.ORDER_ACCEPTED -> countryOrdersConfig.usabillaOrderAccepted()
            UsabillaCampaignEvent.Type.ORDER_DELIVERED -> countryOrdersConfig.usabillaOrderDelivered()
            UsabillaCampaignEvent.Type.CONFIRMATION -> if (screenType == ScreenType.CONFIRMATION) {
                countryOrdersConfig.usabillaConfirmation()
            } else {
                null
            }
        }
        if (campaignId != null) {
            // Converts the 2-second delay to 2000 ms before the campaign is shown.
            val delayMs = TimeUnit.SECONDS.toMillis(2)
            usabillaDirector.showCampaign(this, supportFragmentManager, event.campaign, delayMs, campaignId)
        } else {
            // A null campaign id, whether unconfigured or from a non-confirmation screen, only
            // produces a debug log and shows nothing.
            logDebug("/!\\/!\\ USABILLA CAMPAIGN NOT CONFIGURED /!\\/!\\")
        }
    }

    private fun registerOrderStatusReceiver() {
        // The activity is passed twice, and adding the observer to this activity's lifecycle lets
        // it follow the activity's lifecycle events; status changes come back through
        // onOrderStatusChanged.
        val observer = OrderStatusRefreshObserver(this, orderStatusRefreshReceiver, this)
        lifecycle.addObserver(observer)
    }

    private fun attemptToLaunchInAppReviewFlow() {
        // Runs in lifecycleScope, so the pending review request is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            when (val reviewResult = inAppReviewManager.requestReviewInfo()) {
                is ReviewResult.Success -> {
                    // The review flow starts only when review info was obtained; a failure is
                    // logged to the crash logger and the user sees nothing.
                    inAppReviewManager.launchReviewFlow(this@OrdersActivity, reviewResult.info)
                }

                is ReviewResult.Failure -> crashLogger.logException(reviewResult.error)
            }
        }
    }
}
