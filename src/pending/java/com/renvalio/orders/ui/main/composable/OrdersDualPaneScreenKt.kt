/*
 * Lays out the orders screen as two panes side by side inside a Scaffold with OrdersTopBar: the
 * order history list on the left and, on the right, either an empty placeholder or
 * OrdersSinglePaneScreen for the selected order. The right pane follows ordersViewModel.orderId.
 * Most of the caller's parameters pass straight through to OrdersSinglePaneScreen, and the list's
 * selection callbacks go to router.showOrder.
 */
package com.renvalio.orders.ui.main.composable

import O2.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.O_2
import com.renvalio.orders.ui.main.OrdersRouter
import com.renvalio.orders.ui.main.OrdersViewModel
import orderdata.Order
import orderfilter.OrderFilter
import orderhistory.orderHistoryScreen
import theme.ThemeValues

/**
 * The modifier parameter is applied only to the Scaffold. The inner Row and panes build their own
 * modifiers.
 */
@Composable
internal fun OrdersDualPaneScreen(
    isLoggedIn: Boolean,
    initialOrderId: String?,
    windowSizeClass: b_2,
    orderFilter: OrderFilter?,
    navController: O_2,
    router: OrdersRouter,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    initialiseLiveNotification: () -> Unit,
    modifier: Modifier = Modifier,
    onOrdersChanged: (List<Order>) -> Unit = {},
    ordersViewModel: OrdersViewModel = hiltViewModel(),
) {
    // Reading this State through the delegate during composition makes the screen recompose when
    // the selected id changes. Null means no order is selected.
    val orderId by ordersViewModel.orderId
    Scaffold(
        modifier = modifier,
        topBar = { OrdersTopBar() },
    ) { contentPadding ->
        Row(
            modifier = Modifier
                .background(color = ThemeValues.colors.background)
                .padding(contentPadding)
                .testTag("orders_dual_pane_root"),
        ) {
            // Weight 0.4 here and 0.6 on the right pane split the space left after the divider.
            // For example, a 1000dp row minus the 2dp divider gives about 399dp to the list and
            // 599dp to the right pane. Both callbacks call showOrder with true; the details
            // callback adds a third true argument.
            orderHistoryScreen(
                verticalScroll = true,
                modifier = Modifier
                    .padding(vertical = ThemeValues.spacings.medium)
                    .weight(0.4f),
                navigateToOrder = { selectedOrderId ->
                    router.showOrder(selectedOrderId, true)
                },
                navigateToOrderDetails = { selectedOrderId ->
                    router.showOrder(selectedOrderId, true, true)
                }
            )
            // This child has no weight, so its fixed 2dp width is measured before the weighted
            // panes share the rest.
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(2.dp),
                color = ThemeValues.colors.outline
            )
            // Copying the delegated property into a local val lets the else branch smart-cast it
            // to a non-null String.
            when (val selectedOrderId = orderId) {
                // The placeholder keeps the same 0.6 weight, so the list keeps its width whether
                // or not an order is selected.
                null -> {
                    // Placeholder pane while no order is selected
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ThemeValues.colors.surface)
                            .weight(0.6f)
                            .testTag("orders_dual_pane_empty_order_details"),
                    )
                }

                else -> {
                    // The selected id and initialOrderId are passed as separate arguments.
                    OrdersSinglePaneScreen(
                        verticalScroll = true,
                        windowSizeClass = windowSizeClass,
                        orderFilter = orderFilter,
                        orderId = selectedOrderId,
                        isLoggedIn = isLoggedIn,
                        initialOrderId = initialOrderId,
                        navController = navController,
                        router = router,
                        attemptToLaunchInAppReviewFlow = attemptToLaunchInAppReviewFlow,
                        onOrdersChanged = onOrdersChanged,
                        initialiseLiveNotification = initialiseLiveNotification,
                        modifier = Modifier
                            .padding(vertical = ThemeValues.spacings.medium)
                            .weight(0.6f),
                    )
                }
            }
        }
    }
}
