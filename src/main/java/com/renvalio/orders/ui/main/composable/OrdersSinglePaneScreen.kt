/*
 * Builds the single-pane orders screen by choosing a start route from the destination filter or
 * the details flag and taking the start order id from the view model. It then hosts OrdersNavHost
 * inside a full-size Scaffold. Parameters and view model values flow straight into the nav host
 * arguments. The post-order offer slot reuses the shared bottom-sheet lambda, and the nav host is
 * always given dual pane off.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.main.OrdersRouter
import orders.OrderFilter as OrderDestination
import usabilla.UsabillaEvent

@Composable
fun OrdersSinglePaneScreen(
    isOrderDetails: Boolean,
    windowSizeClass: WindowSizeClass,
    orderFilter: OrderDestination?,
    orderId: String,
    isTrackingPollingEnabledByDefault: Boolean,
    appBarTitle: String?,
    navController: NavHostController,
    router: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    sendUsabillaEvent: (List<UsabillaEvent>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OrdersViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so a change to the flag recomposes the screen and reaches the
    // nav host.
    val isInRefactoredFlow by viewModel.isMoveMapToTopFeatureEnabled().collectAsStateWithLifecycle()
    // An order id held by the view model wins; the orderId parameter is used only when that value
    // is null.
    val defaultOrderId = viewModel.getOrderId().value ?: orderId
    // Any width class other than COMPACT, such as MEDIUM or EXPANDED, is later passed on as
    // landscape mode.
    val isWindowCompactByDefault = windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    // Without an explicit destination, fall back to details or history
    val screenRoute = when (orderFilter) {
        OrderDestination.DETAILS -> OrdersRouter.ScreenRoute.DETAILS.screenRoute
        OrderDestination.CONFIRMATION -> OrdersRouter.ScreenRoute.CONFIRMATION.screenRoute
        OrderDestination.RECEIPT -> OrdersRouter.ScreenRoute.RECEIPT.screenRoute
        else -> if (isOrderDetails) {
            OrdersRouter.ScreenRoute.DETAILS.screenRoute
        } else {
            OrdersRouter.ScreenRoute.HISTORY.screenRoute
        }
    }

    // Safe-drawing insets are applied once through the modifier on the horizontal, top and bottom
    // sides, and contentWindowInsets is zeroed so the content padding does not add them again.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(
                    WindowInsetsSides.Horizontal + WindowInsetsSides.Top + WindowInsetsSides.Bottom
                )
            ),
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) {
        // The Scaffold's content padding is forwarded as paddingValues so the nav host can place
        // its screens inside it.
        OrdersNavHost(
            navController = navController,
            ordersRouter = router,
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            sendUsabillaEvent = sendUsabillaEvent,
            initialiseLiveNotification = initialiseLiveNotification,
            postOrderOfferContent = OrdersSinglePaneComposables.bottomBarLambda,
            isDualPane = false,
            isInLandscapeMode = !isWindowCompactByDefault,
            shouldShowReviewForm = isTrackingPollingEnabledByDefault,
            chatId = appBarTitle,
            isMoveMapToTopFeatureEnabled = isInRefactoredFlow,
            startDestinationOrderId = defaultOrderId,
            startDestination = screenRoute,
            paddingValues = it,
        )
    }
}
