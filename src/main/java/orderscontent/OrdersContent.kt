package orderscontent

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.window.core.layout.WindowSizeClass
import com.renvalio.orders.ui.main.OrdersRouter
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.main.composable.OrdersSinglePaneScreen
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.usabilla.UsabillaCampaignEvent
import factories.ViewModelFactory
import orders.OrderFilter
import postorder.PostOrderContent
import host.LocalHostViewModelStoreOwner
import usabilla.UsabillaEvent

/**
 * The orders screen on a phone: the orders graph (the history, an order's details, its receipt), as
 * the Orders tab shows it, with the screen's order, screen type and review deep link. The orders
 * view model comes from [viewModelFactoryProvider] and is shared with the graph's screens.
 */
@Composable
internal fun OrdersPhoneContent(
    isDualPane: Boolean,
    windowSizeClass: WindowSizeClass,
    screenType: OrderFilter?,
    postOrderContent: PostOrderContent,
    orderId: String,
    reviewDeepLink: Boolean,
    activityProvider: () -> Activity,
    viewModelFactoryProvider: () -> ViewModelFactory,
    orderDetailsFactoryProvider: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    navController: NavHostController,
    navigationActions: OrdersRouter,
    onRequestNotificationPermission: () -> Unit,
    onAttemptReviewFlow: () -> Unit,
    onUsabillaEvent: (UsabillaCampaignEvent) -> Unit,
    backProvider: () -> Unit,
    closeProvider: () -> Unit,
) {
    val ordersViewModel: OrdersViewModel = viewModel(factory = viewModelFactoryProvider())
    CompositionLocalProvider(LocalHostViewModelStoreOwner provides LocalViewModelStoreOwner.current) {
        OrdersSinglePaneScreen(
            isOrderDetails = orderId.isNotBlank(),
            windowSizeClass = windowSizeClass,
            orderFilter = screenType,
            orderId = orderId,
            isTrackingPollingEnabledByDefault = reviewDeepLink,
            appBarTitle = null,
            navController = navController,
            router = navigationActions,
            attemptToLaunchInAppReviewFlow = onAttemptReviewFlow,
            sendUsabillaEvent = { events -> events.forEach { onUsabillaEvent(it.toCampaignEvent()) } },
            initialiseLiveNotification = onRequestNotificationPermission,
            viewModel = ordersViewModel,
        )
    }
}

/**
 * The orders screen on a tablet. The build has no dual-pane orders screen, so it shows the same
 * graph on the order the orders view model has selected.
 */
@Composable
internal fun OrdersTabletContent(
    reviewDeepLink: Boolean,
    viewModelFactoryProvider: () -> ViewModelFactory,
    orderDetailsFactoryProvider: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    windowSizeClass: WindowSizeClass,
    screenType: OrderFilter?,
    postOrderContent: PostOrderContent,
    navController: NavHostController,
    navigationActions: OrdersRouter,
    activityProvider: () -> Activity,
    onRequestNotificationPermission: () -> Unit,
    onAttemptReviewFlow: () -> Unit,
    backProvider: () -> Unit,
    closeProvider: () -> Unit,
    onUsabillaEvent: (UsabillaCampaignEvent) -> Unit,
) {
    val selectedOrderId = viewModel<OrdersViewModel>(factory = viewModelFactoryProvider()).getOrderId().value.orEmpty()
    OrdersPhoneContent(
        true, windowSizeClass, screenType, postOrderContent, selectedOrderId, reviewDeepLink, activityProvider,
        viewModelFactoryProvider, orderDetailsFactoryProvider, navController, navigationActions,
        onRequestNotificationPermission, onAttemptReviewFlow, onUsabillaEvent, backProvider, closeProvider,
    )
}

/** A tracked order has been accepted; a delivered order is delivered. */
private fun UsabillaEvent.toCampaignEvent() = UsabillaCampaignEvent(
    type = when (this) {
        UsabillaEvent.ORDER_TRACKING -> UsabillaCampaignEvent.Type.ORDER_ACCEPTED
        UsabillaEvent.ORDER_DELIVERED -> UsabillaCampaignEvent.Type.ORDER_DELIVERED
    },
    campaign = name,
)
