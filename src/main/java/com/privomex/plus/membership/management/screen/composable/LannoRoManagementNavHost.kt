/*
 * Hosts a three-screen membership management flow with Compose Navigation, and every screen shares
 * one view model. On entering composition it dispatches Init once. It then watches back-stack
 * changes so that cancellation attempts are reset whenever the management screen is shown again.
 * Footer items either open a URL or start the cancellation path. The request screen replaces
 * itself with the confirmation screen, so finishing confirmation returns straight to management.
 */
package com.privomex.plus.membership.management.screen.composable

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privomex.plus.membership.management.screen.CancellationAction
import com.privomex.plus.membership.management.screen.UiState
import com.privomex.plus.membership.management.screen.closeIconRes
import com.privomex.plus.membership.management.screen.documentIconRes
import com.privomex.plus.membership.management.screen.infoIconRes
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel
import kotlinx.coroutines.flow.drop

@Composable
fun LannoRoManagementNavHost(
    viewModel: LannoRoManagementViewModel = hiltViewModel()
) {
    // Remembered, so the same controller and back stack survive recomposition.
    val navController = rememberNavController()
    val activity = LocalActivity.current
    val uriHandler = LocalUriHandler.current

    // A Unit key runs this block only once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(CancellationAction.Init)
    }

    LaunchedEffect(Unit) {
        // Skip the first emission, then notify the view model each time
        // the management screen becomes the current destination again.
        navController.currentBackStackEntryFlow
            .drop(1)
            .collect { entry ->
                if (entry.destination.route == "LannoRo-Management") {
                    // For example, after Management to Request to Confirm and then Done,
                    // Management is current again, so the attempts are reset here.
                    viewModel.dispatch(CancellationAction.ResetCancellationAttempts)
                }
            }
    }

    // This start route must match the route registered in buildNavGraph and the route checked in
    // the back-stack collector above.
    NavHost(
        navController = navController,
        startDestination = "LannoRo-Management",
        modifier = Modifier.fillMaxSize()
    ) {
        buildNavGraph(viewModel, uriHandler, navController, activity, this)
    }
}

/**
 * Registers the three routes and passes the same viewModel to each screen, so state set on the
 * request screen is still there on the confirmation screen.
 */
private fun buildNavGraph(
    viewModel: LannoRoManagementViewModel,
    uriHandler: UriHandler,
    navController: NavHostController,
    activity: Activity?,
    navGraphBuilder: NavGraphBuilder
) {
    // Management screen (main screen)
    navGraphBuilder.composable(
        route = "LannoRo-Management"
    ) {
        // Leaving the management screen pops the stack if it can; otherwise it closes the activity
        // through finishIfNoBackStack.
        LannoRoManagementScreen(
            viewModel = viewModel,
            onFooterItemClicked = { onManagementEvent(uriHandler, navController, it) },
            exitManagementScreen = { finishIfNoBackStack(navController, activity) }
        )
    }

    // Cancellation request screen
    navGraphBuilder.composable(
        route = "LannoRo-Request-Cancellation",
        enterTransition = { requestCancellationEnterTransition(this) },
        popExitTransition = { requestCancellationExitTransition(this) }
    ) {
        LannoRoCancellationRequest(
            viewModel = viewModel,
            onUpClick = { navController.popBackStack() },
            showCancellationConfirmation = {
                navController.navigate("LannoRo-Confirm-Cancellation") {
                    // The inclusive popUpTo removes the request entry, leaving Management then
                    // Confirm on the stack, so a single pop from confirmation lands on Management.
                    popUpTo("LannoRo-Request-Cancellation") {
                        inclusive = true
                    }
                }
            }
        )
    }

    // Confirm cancellation screen
    navGraphBuilder.composable(
        route = "LannoRo-Confirm-Cancellation",
        enterTransition = { confirmCancellationEnterTransition(this) },
        popExitTransition = { confirmCancellationExitTransition(this) },
    ) {
        LannoRoCancellationConfirmation(
            viewModel = viewModel,
            onDoneClick = { navController.popBackStack() }
        )
    }
}

/**
 * Lasts 350 ms, and Left slides the new screen in from the right edge.
 */
private fun requestCancellationEnterTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition = scope.slideIntoContainer(
    AnimatedContentTransitionScope.SlideDirection.Left,
    animationSpec = tween(350)
)

private fun requestCancellationExitTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition = scope.slideOutOfContainer(
    AnimatedContentTransitionScope.SlideDirection.Right,
    animationSpec = tween(350)
)

/**
 * Start follows layout direction, unlike the fixed Left used for the request screen; in
 * left-to-right layouts the two slide the same way.
 */
private fun confirmCancellationEnterTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition = scope.slideIntoContainer(
    AnimatedContentTransitionScope.SlideDirection.Start,
    animationSpec = tween(350)
)

private fun confirmCancellationExitTransition(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition = scope.slideOutOfContainer(
    AnimatedContentTransitionScope.SlideDirection.Right,
    animationSpec = tween(350)
)

private fun onManagementEvent(
    uriHandler: UriHandler,
    navController: NavHostController,
    event: UiState.Membership.FooterItem
) {
    // Footer items are told apart by their icon resource id, and an id that matches no branch does
    // nothing.
    when (event.iconResId) {
        infoIconRes,
        documentIconRes -> uriHandler.openUri(event.url)

        closeIconRes -> navController.navigate("LannoRo-Request-Cancellation")
    }
}

/**
 * popBackStack returns false when there is nothing to pop, for example when management is the only
 * entry, and only then is the activity finished; a null activity leaves everything as it is.
 */
private fun finishIfNoBackStack(navController: NavHostController, activity: Activity?) {
    // If there was nothing to pop, close the activity.
    if (!navController.popBackStack() &&
        activity != null
    ) {
        activity.finish()
    }
}
