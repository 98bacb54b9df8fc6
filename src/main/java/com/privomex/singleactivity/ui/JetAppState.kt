/*
 * Holds the app shell's navigation state and logic around a NavHostController. It tracks the
 * current destination for composables and maps that destination to a top-level RouteState. It
 * navigates between tabs with pop-to-start and single-top options. Opening Rewards also sends
 * ReloadRewards to MainViewModel, and navigateToTab re-roots the graph on a Home route.
 */
package com.privomex.singleactivity.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import assistant.navigateToAssistant
import home.navigateToHome
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationUiState
import navigation.shellSerpNavigator
import notifications.navigateToNotificationPreferences
import app.orders.navigation.navigateToOrders
import rewards.navigateToRewards
import settings.navigateToSettings
import start.navigateToStart

@Stable
internal class JetAppState(
    private val mainViewModel: MainViewModel,
    val navController: NavHostController,
    val coroutineScope: CoroutineScope,
    private val windowSizeClass: WindowSizeClass,
) {
    val currentDestination: NavDestination?
        @Composable get() {
            // Collect the currentBackStackEntryFlow as state
            val currentEntry = navController.currentBackStackEntryFlow
                .collectAsState(initial = null)

            // Fall back to the last known destination if currentEntry is null
            return currentEntry.value?.destination.also { destination: NavDestination? ->
                if (destination != null) {
                    // Writing to this snapshot state caches each non-null destination for later
                    // reads that find no entry.
                    currentDestinationState.value = destination
                }
            } ?: currentDestinationState.value
        }

    /**
     * Matching is by the route's class, not its value, so a Home route with other arguments still
     * maps to the Home item. The result is null for a null destination or when no item matches.
     */
    @Composable
    fun currentTopLevelDestination(
        destination: NavDestination?,
        navigationUiState: NavigationUiState,
    ): RouteState? =
        destination?.let { currentDestination ->
            navigationUiState.items
                .find { currentDestination.hasRoute(it.routeState.route::class) }
                ?.routeState
        }

    /**
     * UI logic for navigating up.
     */
    fun navigateUp() {
        navController.navigateUp()
    }

    /**
     * UI logic for navigating to a top level destination in the app.
     *
     * @param topLevelDestination: The destination the app needs to navigate to.
     */
    fun navigateToTopLevelDestination(topLevelDestination: RouteState) {
        // Each switch pops back to the graph's start destination, which is kept, and
        // launchSingleTop avoids a duplicate of the tab on top, so tab switches do not pile up.
        val topLevelNavOptions = navOptions { applyTopLevelOptions() }

        when (topLevelDestination) {
           is RouteState.Home -> {
               // A tap on Home while Home shows goes to the search screen's navigator too.
               if (navController.currentDestination?.hasRoute(topLevelDestination.route::class) == true) shellSerpNavigator.onSerpButtonTapped()
               navigateToHome(navController, topLevelDestination.route, topLevelNavOptions)
           }
        is RouteState.Orders -> navController.navigateToOrders(topLevelDestination.route, topLevelNavOptions)
        is RouteState.Rewards -> {
            // Rewards reload on every call, before navigating, even when Rewards is already shown.
            mainViewModel.onAction(AppEvent.ReloadRewards)
            navigateToRewards(navController, topLevelNavOptions)
        }
        is RouteState.Settings -> navigateToSettings(navController, topLevelNavOptions)
        is RouteState.Assistant -> navigateToAssistant(navController, topLevelNavOptions)
        is RouteState.NotificationPreferences -> navController.navigateToNotificationPreferences(topLevelNavOptions)
    }}

    /**
     * UI logic for navigating to a specific tab and clearing other tabs from the stack
     */
    fun navigateToTab(topLevelDestination: RouteState.Home) {
        // The inclusive pop also removes the old start destination, so this Home route ends up at
        // the bottom of the stack.
        val topLevelNavOptions = navOptions { applyBackStackOptions() }

        navigateToHome(navController, topLevelDestination.route, topLevelNavOptions)
        // Later calls to applyTopLevelOptions and applyBackStackOptions use findStartDestination,
        // so they now pop back to this Home route.
        navController.graph.setStartDestination(topLevelDestination.route)
    }


    /**
     * With isInitial true, Rewards opens first, which also sends ReloadRewards, and start is
     * pushed on top of it. Otherwise only start is shown.
     */
    fun initialize(isInitial: Boolean) {
        if (isInitial) {
            navigateToTopLevelDestination(RouteState.Rewards())
        }
        navigateToStart(navController, navOptions { applySingleTopOptions() })
    }

    private fun NavOptionsBuilder.applyTopLevelOptions() {
        popUpTo(navController.graph.findStartDestination().id)
        launchSingleTop = true
    }

    private fun NavOptionsBuilder.applySingleTopOptions() {
        launchSingleTop = true
    }

    private fun NavOptionsBuilder.applyBackStackOptions() {
        popUpTo(navController.graph.findStartDestination().id) { applyInclusivePopUp() }
        launchSingleTop = true
    }

    private fun PopUpToBuilder.applyInclusivePopUp() {
        inclusive = true
    }


    /**
     * It is initialized when the object is built, before currentDestination can be read, and stays
     * null until a non-null destination is seen.
     */
    private val currentDestinationState = mutableStateOf<NavDestination?>(null)
}
