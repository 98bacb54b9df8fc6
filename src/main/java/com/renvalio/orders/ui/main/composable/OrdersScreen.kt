package com.renvalio.orders.ui.main.composable

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import com.renvalio.orders.ui.main.OrdersRouter
import host.LocalHostViewModelStoreOwner
import orders.OrderFilter

/**
 * The Orders tab: the orders graph (the history, an order's details, its receipt), whose view models
 * are shared through the tab's owner. An order id opens that order's details; a review deep link
 * opens its review form.
 */
@Composable
fun OrdersScreen(
    orderId: String,
    filter: OrderFilter?,
    keepTopTab: Boolean,
    reference: String?,
) {
    val navController = rememberNavController()
    val router = remember(navController) { OrdersRouter(navController) }
    CompositionLocalProvider(LocalHostViewModelStoreOwner provides LocalViewModelStoreOwner.current) {
        OrdersSinglePaneScreen(
            isOrderDetails = orderId.isNotBlank(),
            windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass,
            orderFilter = filter,
            orderId = orderId,
            isTrackingPollingEnabledByDefault = keepTopTab,
            appBarTitle = reference,
            navController = navController,
            router = router,
            attemptToLaunchInAppReviewFlow = {},
            sendUsabillaEvent = {},
            initialiseLiveNotification = {},
        )
    }
}
