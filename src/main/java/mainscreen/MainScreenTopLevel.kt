/*
 * Picks the single activity's content from the main view model's state: the splash until the
 * splash is ready, the onboarding while its state is active, and otherwise a navigation scaffold
 * whose NavHost holds the tabs. One MainScreenComposables per context is provided through
 * LocalTopLevelScreenProvider, and MainScreen reads it back from there, so the same instance draws
 * every tab. View model events move the navigation through navigateTo, and each destination change
 * goes back to the view model as AppEvent.OnDestinationChanged. The current destination also
 * decides whether the active-basket finder is enabled. The splash has to send OnSplashReady before
 * the onboarding or the main screen can appear.
 */
package mainscreen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.privomex.vouchers.VouchersActivity
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.zallefen.ui.ZalleFenIndicator
import app.zallefen.ui.ZalleFenScreen
import com.privomex.singleactivity.ui.AbfIndicator
import com.privomex.singleactivity.ui.AbfScreen
import com.renvalio.activebasketfinder.model.BasketHost
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import app.ui.navigation.JetNavigationScaffold
import app.ui.navigation.isRouteInHierarchy
import configuration.NavigationConfiguration
import theme.AppTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.privomex.singleactivity.ui.AppEvent
import com.privomex.singleactivity.ui.InitialState
import com.privomex.singleactivity.ui.IntentData
import com.privomex.singleactivity.ui.JetAppState
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import app.orders.navigation.addOrdersGraph
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.MainViewModel
import com.privomex.singleactivity.ui.NavigationRoute
import com.privomex.singleactivity.ui.RouteState
import com.privomex.singleactivity.ui.StableIdKey
import com.privomex.singleactivity.ui.homeRouteOf
import com.privomex.singleactivity.ui.rememberJetAppState
import com.privomex.singleactivity.ui.toIntent
import notifications.addNotificationPreferencesDestination

/**
 * The single activity's content: the splash until the app is ready, the onboarding on a first
 * run, then the main screen with its top-level tabs.
 */
@Composable
fun MainScreenTopLevel(intentData: IntentData, viewModel: MainViewModel) {
    val context = LocalContext.current
    // Keyed on the context, so the screens and their shared preferences are rebuilt only when the
    // context changes, not on every recomposition.
    val screens = remember(context) { MainScreenComposables(context) }
    // Collected only while the lifecycle is at least STARTED, so no state updates reach this
    // composition while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembers across recreation that this run showed the onboarding.
    var wasOnboarded by rememberSaveable { mutableStateOf(false) }

    CompositionLocalProvider(LocalTopLevelScreenProvider provides screens) {
        // Copied into a local val so that the `is` check below smart-casts it for showOnboarding,
        // which the delegated state property would not allow.
        val onboardingState = state.onboardingState
        when {
            !state.isSplashReady -> {
                screens.showSplash()
                // Reads the preference on every recomposition, so it turns false as soon as
                // setOnboardingDone has written the flag.
                if (screens.isOnboardingPending()) {
                    screens.showOnboardingComposable { migrationState ->
                        viewModel.onAction(AppEvent.OnSplashReady(onboardingArgs = migrationState))
                    }
                } else {
                    // LaunchedEffect(Unit) sends the event once each time this branch enters the
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) { viewModel.onAction(AppEvent.OnSplashReady(onboardingArgs = null)) }
                }
            }

            onboardingState is MainScreenState.OnboardingState.Active -> {
                screens.showOnboarding(onboardingState) {
                    // The flag is saved before the view model is told, so the next start skips the
                    // onboarding; wasOnboarded makes MainScreen call initialize(isInitial = true).
                    screens.setOnboardingDone()
                    wasOnboarded = true
                    viewModel.onAction(AppEvent.OnOnboardingReady)
                }
            }

            else -> AppTheme { MainScreen(intentData, viewModel, state, wasOnboarded) }
        }
    }
}

@Composable
private fun MainScreen(
    intentData: IntentData,
    viewModel: MainViewModel,
    state: MainScreenState,
    wasOnboarded: Boolean,
) {
    // calculateWindowSizeClass needs an Activity, and findActivity unwraps ContextWrappers until
    // it reaches one.
    val windowSizeClass = calculateWindowSizeClass(LocalContext.current.findActivity())
    val appState = rememberJetAppState(mainViewModel = viewModel, windowSizeClass = windowSizeClass)
    val navController = appState.navController
    // MainScreenTopLevel always provides the screens, so this early return happens only when
    // MainScreen is used without that provider.
    val screens = LocalTopLevelScreenProvider.current ?: return
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on appState, so the collection restarts if a new app state is remembered. initialize
    // runs once before collecting, and only after an onboarding in this run, because wasOnboarded
    // survives recreation.
    LaunchedEffect(appState) {
        if (wasOnboarded) appState.initialize(isInitial = true)
        viewModel.event.collect { event ->
            when (event) {
                is StableIdKey.Navigate -> {
                    // Navigation comes first so that the Rewards tab is already under the vouchers
                    // activity when it starts.
                    appState.navigateTo(event.key)
                    // The vouchers open over the Rewards tab, which back returns to.
                    if (event.key is InitialState.Vouchers) context.startActivity(Intent(context, VouchersActivity::class.java))
                }
            }
        }
    }

    DisposableEffect(navController) {
        // Local to the effect, so it goes back to 0 for a new controller. Each change then gets
        // the next value: 1, then 2, and so on.
        var launchCount = 0
        val listener = NavController.OnDestinationChangedListener { controller, destination, _ ->
            viewModel.onAction(
                AppEvent.OnDestinationChanged(
                    previousRoute = controller.previousBackStackEntry?.destination?.route,
                    currentRoute = destination.route,
                    hashCode = ++launchCount,
                ),
            )
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener stops a replaced controller from reporting destinations to the
        // view model.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    JetNavigationScaffold(
        requestedConfiguration = NavigationConfiguration.RequestedConfiguration.Adaptive,
        navDestination = appState.currentDestination,
        navigateToTopLevelDestination = { destination ->
            if (navController.currentDestination.isRouteInHierarchy(destination.route::class)) {
                // Tapping the tab whose hierarchy already holds the current destination sends a
                // reselection first, then navigates as usual.
                viewModel.onAction(AppEvent.NavigationItemReselected)
            }
            appState.navigateToTopLevelDestination(destination)
        },
        currentTopLevelDestination = { destination, navigationUiState ->
            appState.currentTopLevelDestination(destination, navigationUiState)
        },
    ) { insetsHolder, _ ->
    // A Box without a size of its own: with fillMaxSize its fixed constraints stop a tab's changed
    // content from asking the window for a new layout, so it waits for a draw (none in tests).
    Box {
    // Its start route comes from the launch intent data. The insets padding goes on the NavHost,
    // so tab content stays clear of the navigation bars.
    NavHost(
        navController = navController,
        startDestination = intentData.homeRouteOf(),
        modifier = Modifier.windowInsetsPadding(insetsHolder.insets),
    ) {
        composable<NavigationRoute.Home> { entry ->
            val intent = entry.toRoute<NavigationRoute.Home>().toIntent()
            // A Home route built from a deep link carries an intent. Its showDeepLink finish
            // navigates back to a plain Home tab without one.
            if (intent != null) {
                screens.showDeepLink(intent, state.autoSwitchState) {
                    appState.navigateToTab(RouteState.Home())
                }
            }
            // The search results' assistant button opens the Assistant route (navigateToIxteNix).
            val navigateToIxteNix = { appState.navigateToTopLevelDestination(RouteState.Assistant()) }
            // Only MainScreenComposables has the two-argument showHome. Any other provider gets
            // the argument-less one, which has no intent and no assistant action.
            if (screens is MainScreenComposables) screens.showHome(intent, navigateToIxteNix) else screens.showHome()
        }
        // The Orders graph and the notification preferences destination are added by their own
        // builder extensions.
        addOrdersGraph()
        composable<NavigationRoute.Rewards> { screens.showRewards() }
        composable<NavigationRoute.Settings> { screens.showSettings() }
        composable<NavigationRoute.Assistant> { screens.showAssistant() }
        addNotificationPreferencesDestination()
    }
    // Declared after the NavHost inside the Box, so the finder draws over the tab content and the
    // snackbar host draws over both.
    ActiveBasketFinder(viewModel, state.abfState, appState.currentDestination, snackbarHostState, insetsHolder.insets)
    SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter).windowInsetsPadding(insetsHolder.insets))
    }
    }
}

/**
 * The active-basket finder over the Home and Orders tabs: its indicator, shown while the customer
 * has a basket with items open, and the finder sheet that the indicator opens.
 */
@Composable
private fun BoxScope.ActiveBasketFinder(
    viewModel: MainViewModel,
    abfState: MainScreenState.AbfState,
    destination: NavDestination?,
    snackbarHostState: SnackbarHostState,
    insets: WindowInsets,
) {
    // For example, the Rewards tab gives null, which sends ToggleAbf(isEnabled = false).
    val host = when {
        destination.isRouteInHierarchy(NavigationRoute.Home::class) -> BasketHost.HOME
        destination.isRouteInHierarchy(NavigationRoute.Orders::class) -> BasketHost.ORDERS
        else -> null
    }
    // Keyed on host, so the toggle is sent only when the finder's host changes, not on every
    // recomposition.
    LaunchedEffect(host) { viewModel.onAction(AppEvent.ToggleAbf(isEnabled = host != null)) }
    // The effect above sits before this return, so it stays in the composition while the finder is
    // disabled and can enable it again.
    if (!abfState.isEnabled) return
    // showSnackbar suspends, so it runs in a scope tied to this composition and is cancelled when
    // the composition leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    ZalleFenIndicator(
        visible = abfState.abfIndicator is AbfIndicator.Visible,
        basketItemCount = (abfState.abfIndicator as? AbfIndicator.Visible)?.numberOfItems,
        navigateToAbfScreen = { viewModel.onAction(AppEvent.ToggleAbfScreen(isVisible = true)) },
        showBasketClearedSnackBar = { message, duration, _ ->
            scope.launch { snackbarHostState.showSnackbar(context.getString(message), duration = duration) }
        },
        setIndicatorVisible = { show, numberOfItems ->
            viewModel.onAction(AppEvent.ToggleAbfIndicator(isVisible = show, numberOfItems = numberOfItems))
            // With no basket left there is nothing for the finder to show.
            if (!show) viewModel.onAction(AppEvent.ToggleAbfScreen(isVisible = false))
        },
        modifier = Modifier.align(Alignment.BottomEnd).windowInsetsPadding(insets).padding(16.dp),
    )
    // Both the host and the sheet's visibility come from state, and closing it only sends
    // ToggleAbfScreen(false) to the view model.
    ZalleFenScreen(
        host = host,
        visible = abfState.abfScreen is AbfScreen.Visible,
        onClose = { viewModel.onAction(AppEvent.ToggleAbfScreen(isVisible = false)) },
    )
}

/**
 * Opens the tab of a redirect (a deep link, a new intent or the ready behaviour).
 */
private fun JetAppState.navigateTo(state: InitialState) {
    // Exhaustive over InitialState. Only Serp uses navigateToTab, with a Home route built from its
    // search intent data. Vouchers opens the Rewards tab, and the caller starts the vouchers
    // activity.
    when (state) {
        is InitialState.Default -> navigateToTopLevelDestination(RouteState.Home())
        is InitialState.Serp -> navigateToTab(RouteState.Home(NavigationRoute.Home.fromIntentData(state.serpIntentData)))
        is InitialState.Rewards, is InitialState.Vouchers -> navigateToTopLevelDestination(RouteState.Rewards())
        is InitialState.Orders -> navigateToTopLevelDestination(
            RouteState.Orders(
                NavigationRoute.Orders(
                    orderId = state.orderId,
                    filter = state.ordersScreenType?.name,
                    isActive = state.fromReviewDeeplink,
                    reference = state.chatId,
                ),
            ),
        )
        is InitialState.Settings -> navigateToTopLevelDestination(RouteState.Settings())
        is InitialState.NotificationPreferences -> navigateToTopLevelDestination(RouteState.NotificationPreferences())
    }
}

/**
 * Follows baseContext through the wrappers. A context that is neither an Activity nor a
 * ContextWrapper ends in an IllegalStateException.
 */
private tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("No activity for $this")
}
