/*
 * Builds the Compose navigation graph for the orders flow: an order history list, two order
 * details routes, a confirmation route and a detailed receipt route. OrdersNavHost passes its
 * flags and callbacks down to buildOrdersNavGraph, which registers each destination. Every
 * details-style destination reads its orderId from the back stack entry, falls back to
 * startDestinationOrderId, and then renders through GetOrderDetailsScreen. Moving between screens
 * from inside these destinations goes through OrdersRouter rather than navController, via
 * openOrder from history and openReceipt from the details screens. Slide transitions of 300 ms are
 * set only between history and the details routes, and between the DETAILS route and the receipt.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.renvalio.orders.ui.main.OrdersRouter
import com.renvalio.orders.ui.orderdetails.composable.OrderDetailsScreenNew as OrderDetailsScreen
import com.renvalio.orders.ui.orderdetails.composable.OrderDetailsScreenNew
import com.renvalio.orders.ui.orderdetails.composable.ReceiptDetailedScreen
import orderhistory.composable.OrderHistoryScreen
import usabilla.UsabillaEvent as CustomizationStatus

/**
 * Hosts the graph in a NavHost whose start route the caller chooses; startDestination must name
 * one of the routes registered in buildOrdersNavGraph, or the NavHost cannot resolve its start
 * destination.
 */
@Composable
fun OrdersNavHost(
    navController: NavHostController,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    isMoveMapToTopFeatureEnabled: Boolean,
    startDestinationOrderId: String,
    startDestination: String,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // The padding is added to the caller's modifier on the NavHost itself, so every destination is
    // inset by the same paddingValues instead of each screen handling it.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier.padding(paddingValues),
    ) {
        buildOrdersNavGraph(
            isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
            isDualPane = isDualPane,
            isInLandscapeMode = isInLandscapeMode,
            shouldShowReviewForm = shouldShowReviewForm,
            chatId = chatId,
            ordersRouter = ordersRouter,
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            startDestinationOrderId = startDestinationOrderId,
            sendUsabillaEvent = sendUsabillaEvent,
            initialiseLiveNotification = initialiseLiveNotification,
            postOrderOfferContent = postOrderOfferContent,
        )
    }
}

/**
 * Registers the five destinations in one place. Only the details-and-review registration does not
 * receive shouldShowReviewForm, because that route always turns the review form flag on.
 */
private fun NavGraphBuilder.buildOrdersNavGraph(
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    // History clicks do not use navController. An order click calls openOrder with false, and the
    // review click calls the same method with an extra true third argument.
    orderHistoryScreen(
        isDualPane = isDualPane,
        onOrderClick = { orderId -> navigateToOrderDetails(ordersRouter, orderId) },
        onReorderClick = { orderId -> navigateToOrderReceipt(ordersRouter, orderId) },
    )
    addOrderDetailsDestination(
        isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
        isDualPane = isDualPane,
        isInLandscapeMode = isInLandscapeMode,
        shouldShowReviewForm = shouldShowReviewForm,
        chatId = chatId,
        ordersRouter = ordersRouter,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        startDestinationOrderId = startDestinationOrderId,
        sendUsabillaEvent = sendUsabillaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
    // The confirmation route differs from the details routes in two ways: it enables chat and
    // opens the receipt with true. It also sets no custom transitions.
    orderConfirmationScreen(
        isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
        isDualPane = isDualPane,
        isInLandscapeMode = isInLandscapeMode,
        shouldShowReviewForm = shouldShowReviewForm,
        chatId = chatId,
        ordersRouter = ordersRouter,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        startDestinationOrderId = startDestinationOrderId,
        sendUsabillaEvent = sendUsabillaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
    // The receipt needs only the fallback order id; it takes no flags or callbacks.
    receiptDetailedScreen(startDestinationOrderId = startDestinationOrderId)
    addDetailsAndReviewDestination(
        isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
        isDualPane = isDualPane,
        isInLandscapeMode = isInLandscapeMode,
        chatId = chatId,
        ordersRouter = ordersRouter,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        startDestinationOrderId = startDestinationOrderId,
        sendUsabillaEvent = sendUsabillaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
}

/**
 * Opens the tapped order through the router, with false as the second argument.
 */
private fun navigateToOrderDetails(ordersRouter: OrdersRouter, orderId: String) {
    ordersRouter.openOrder(orderId, false)
}

/**
 * Same router call as navigateToOrderDetails plus a true third argument; history wires it to
 * onReviewClick.
 */
private fun navigateToOrderReceipt(ordersRouter: OrdersRouter, orderId: String) {
    ordersRouter.openOrder(orderId, false, true)
}

private fun NavGraphBuilder.orderHistoryScreen(
    isDualPane: Boolean,
    onOrderClick: (String) -> Unit,
    onReorderClick: (String) -> Unit,
) {
    composable(
        route = OrdersRouter.ScreenRoute.HISTORY.screenRoute,
    ) {
        // In dual pane this destination composes nothing, so navigating to the history route there
        // shows an empty pane.
        if (!isDualPane) {
            OrderHistoryScreen(
                false,
                onOrderClick = onOrderClick,
                onReviewClick = onReorderClick,
            )
        }
    }
}

/**
 * Enter animation for the details routes. It slides in toward the start edge over 300 ms only when
 * arriving from HISTORY. Any other origin returns null, which leaves the choice to the NavHost
 * default.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.historyEnterTransition(): EnterTransition? {
    return when (initialState.destination.route) {
        OrdersRouter.ScreenRoute.HISTORY.screenRoute -> {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300),
            )
        }

        else -> null
    }
}

/**
 * Mirror of the enter case: the details screen slides out toward the end edge over 300 ms only
 * when the next destination is HISTORY; otherwise it returns null.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.historyExitTransition(): ExitTransition? {
    return when (targetState.destination.route) {
        OrdersRouter.ScreenRoute.HISTORY.screenRoute -> {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300),
            )
        }

        else -> null
    }
}

/**
 * Registers the plain DETAILS route and passes the caller's shouldShowReviewForm through
 * unchanged.
 */
private fun NavGraphBuilder.addOrderDetailsDestination(
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    orderDetailsBaseRoute(
        route = OrdersRouter.ScreenRoute.DETAILS.screenRoute,
        isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
        isDualPane = isDualPane,
        isInLandscapeMode = isInLandscapeMode,
        shouldShowReviewForm = shouldShowReviewForm,
        chatId = chatId,
        ordersRouter = ordersRouter,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        startDestinationOrderId = startDestinationOrderId,
        sendUsabillaEvent = sendUsabillaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
}

private fun NavGraphBuilder.orderConfirmationScreen(
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    composable(
        route = OrdersRouter.ScreenRoute.CONFIRMATION.screenRoute,
        arguments = listOf(
            navArgument(name = "orderId") {
                type = NavType.StringType
                nullable = false
                // Because orderId is non-nullable with an empty default, an entry opened without
                // it still resolves. The blank check below then replaces the empty value with
                // startDestinationOrderId, and a null arguments bundle ends up at the same
                // fallback.
                defaultValue = ""
            },
        ),
    ) { backStackEntry ->
        val orderId =
            backStackEntry.arguments?.getString("orderId")?.takeIf(String::isNotBlank)
                ?: startDestinationOrderId

        // onOrderUpdated ignores the String it receives and opens the receipt for the orderId
        // resolved above, with true as the second argument. isChatEnabled is fixed to true on this
        // route only.
        GetOrderDetailsScreen(
            orderId = orderId,
            isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
            isDualPane = isDualPane,
            isInLandscapeMode = isInLandscapeMode,
            shouldShowReviewForm = shouldShowReviewForm,
            isChatEnabled = true,
            chatId = chatId,
            onOrderUpdated = { ordersRouter.openReceipt(orderId, true) },
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            sendUsabillaEvent = sendUsabillaEvent,
            initialiseLiveNotification = initialiseLiveNotification,
            postOrderOfferContent = postOrderOfferContent,
        )
    }
}

private fun NavGraphBuilder.receiptDetailedScreen(
    startDestinationOrderId: String,
) {
    // Example: for an entry whose arguments hold isConfirmationScreen = true but no orderId,
    // orderId resolves to startDestinationOrderId and forceRefresh is true. The slide transitions
    // apply only relative to DETAILS, so arriving from confirmation or DETAILS_AND_REVIEW uses the
    // host default.
    composable(
        route = OrdersRouter.ScreenRoute.RECEIPT.screenRoute,
        arguments = listOf(
            navArgument(name = "orderId") {
                type = NavType.StringType
                nullable = false
                defaultValue = ""
            },
            navArgument(name = "isConfirmationScreen") {
                type = NavType.BoolType
                nullable = false
                defaultValue = false
            },
        ),
        enterTransition = { detailsEnterTransition() },
        exitTransition = { detailsExitTransition() },
    ) { backStackEntry ->
        val orderId =
            backStackEntry.arguments?.getString("orderId")?.takeIf(String::isNotBlank)
                ?: startDestinationOrderId
        // Bundle.getBoolean already returns false for a missing key; the elvis operator covers a
        // null arguments bundle.
        val isConfirmationScreen =
            backStackEntry.arguments?.getBoolean("isConfirmationScreen") ?: false
        ReceiptDetailedScreen(
            orderId = orderId,
            forceRefresh = isConfirmationScreen,
        )
    }
}

/**
 * Registers DETAILS_AND_REVIEW through the shared details builder with shouldShowReviewForm fixed
 * to true, whatever the host-level flag says.
 */
private fun NavGraphBuilder.addDetailsAndReviewDestination(
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    chatId: String?,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    orderDetailsBaseRoute(
        route = OrdersRouter.ScreenRoute.DETAILS_AND_REVIEW.screenRoute,
        isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
        isDualPane = isDualPane,
        isInLandscapeMode = isInLandscapeMode,
        shouldShowReviewForm = true,
        chatId = chatId,
        ordersRouter = ordersRouter,
        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
        startDestinationOrderId = startDestinationOrderId,
        sendUsabillaEvent = sendUsabillaEvent,
        initialiseLiveNotification = initialiseLiveNotification,
        postOrderOfferContent = postOrderOfferContent,
    )
}

/**
 * Shared registration for DETAILS and DETAILS_AND_REVIEW. Both get the same orderId argument, the
 * history slide transitions, chat disabled and a receipt callback that passes false; they differ
 * only in route and review flag.
 */
private fun NavGraphBuilder.orderDetailsBaseRoute(
    route: String,
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    ordersRouter: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    startDestinationOrderId: String,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    composable(
        route = route,
        arguments = listOf(
            navArgument(name = "orderId") {
                type = NavType.StringType
                nullable = false
                defaultValue = ""
            },
        ),
        enterTransition = { historyEnterTransition() },
        exitTransition = { historyExitTransition() },
    ) { backStackEntry ->
        // A missing or blank orderId falls back to the order the host was opened with.
        val orderId =
            backStackEntry.arguments?.getString("orderId")?.takeIf(String::isNotBlank)
                ?: startDestinationOrderId

        // As on the confirmation route, the String handed to onOrderUpdated is not used. The
        // receipt opens for the orderId captured in this entry.
        GetOrderDetailsScreen(
            orderId = orderId,
            isMoveMapToTopFeatureEnabled = isMoveMapToTopFeatureEnabled,
            isDualPane = isDualPane,
            isInLandscapeMode = isInLandscapeMode,
            shouldShowReviewForm = shouldShowReviewForm,
            isChatEnabled = false,
            chatId = chatId,
            onOrderUpdated = { ordersRouter.openReceipt(orderId, false) },
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            sendUsabillaEvent = sendUsabillaEvent,
            initialiseLiveNotification = initialiseLiveNotification,
            postOrderOfferContent = postOrderOfferContent,
        )
    }
}

/**
 * Maps the route flags onto the details screen's parameters. isChatEnabled becomes isRefreshing,
 * shouldShowReviewForm becomes isPending, isDualPane becomes hideTopBar and chatId is passed as
 * pageTitle.
 */
@Composable
private fun GetOrderDetailsScreen(
    orderId: String,
    isMoveMapToTopFeatureEnabled: Boolean,
    isDualPane: Boolean,
    isInLandscapeMode: Boolean,
    isChatEnabled: Boolean,
    shouldShowReviewForm: Boolean,
    chatId: String?,
    onOrderUpdated: (String) -> Unit,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    sendUsabillaEvent: (List<CustomizationStatus>) -> Unit,
    initialiseLiveNotification: () -> Unit,
    postOrderOfferContent: @Composable (() -> Unit),
) {
    // OrderDetailsScreen is imported as an alias of OrderDetailsScreenNew, so both branches call
    // the same composable with identical arguments.
    if (isMoveMapToTopFeatureEnabled) {
        OrderDetailsScreenNew(
            orderId = orderId,
            isRefreshing = isChatEnabled,
            isPending = shouldShowReviewForm,
            hideTopBar = isDualPane,
            pageTitle = chatId,
            onOpenReceipt = onOrderUpdated,
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            initialiseLiveNotification = initialiseLiveNotification,
            sendUsabillaEvent = sendUsabillaEvent,
            content = postOrderOfferContent,
        )
    } else {
        OrderDetailsScreen(
            orderId = orderId,
            isRefreshing = isChatEnabled,
            isPending = shouldShowReviewForm,
            hideTopBar = isDualPane,
            pageTitle = chatId,
            onOpenReceipt = onOrderUpdated,
            attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
            initialiseLiveNotification = initialiseLiveNotification,
            sendUsabillaEvent = sendUsabillaEvent,
            content = postOrderOfferContent,
        )
    }
}

/**
 * Receipt enter animation: it slides in toward the start edge over 300 ms only when arriving from
 * DETAILS. Other origins return null and fall back to the host default.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsEnterTransition(): EnterTransition? {
    return when (initialState.destination.route) {
        OrdersRouter.ScreenRoute.DETAILS.screenRoute -> {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(300),
            )
        }

        else -> null
    }
}

/**
 * Receipt exit animation: it slides toward the end edge over 300 ms only when the next destination
 * is DETAILS; otherwise it returns null.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.detailsExitTransition(): ExitTransition? {
    return when (targetState.destination.route) {
        OrdersRouter.ScreenRoute.DETAILS.screenRoute -> {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(300),
            )
        }

        else -> null
    }
}
