/*
 * Shows a paged order history with pull-to-refresh, switching between a shimmer placeholder, an
 * error panel with an action button, and a lazy list of orders. OrderHistoryScreen collects the
 * paging flow and keeps local flags (spinner, pendingLoad, refreshing) plus a uiState that
 * OrderHistoryViewModel derives from the load state, item count and spinner flag.
 * OrderHistoryContent then picks one of the three views from that state. Side effects pass loaded
 * items to the shared OrdersViewModel, consume one-shot retry and refresh events, and clear the
 * spinner and refresh indicator once an observed refresh has finished.
 */
package orderhistory.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderdetails.composable.shimmerBrush
import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import events.pendingEvent
import haptics.HapticStrength
import haptics.performHaptic
import host.LocalHostViewModelStoreOwner
import orderhistory.model.OrderHistoryItemUiModel as OrderHistoryItem
import model.OrderHistoryUiState
import theme.ThemeValues

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderHistoryAppBar(
    modifier: Modifier = Modifier,
    showAppBar: Boolean = true,
) {
    // Returning early emits nothing, so the Scaffold topBar slot stays empty when the bar is
    // hidden; the bar itself has no title and only supplies a surface-coloured strip.
    if (!showAppBar) {
        return
    }
    TopAppBar(
        title = {},
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeValues.colors.surface),
    )
}

@Composable
private fun OrderHistoryContent(
    uiState: OrderHistoryUiState,
    orderHistoryItems: LazyPagingItems<OrderHistoryItem>,
    hideAppBar: Boolean,
    onOrderClick: (String) -> Unit,
    onReviewClick: (String) -> Unit,
    orderId: String? = null,
) {
    // Only the Content branch uses the paging items, so rows that were already loaded are not
    // drawn while uiState is Error or Loading.
    when (uiState) {
        is OrderHistoryUiState.Error -> {
            OrderHistoryError(uiState)
        }

        OrderHistoryUiState.Loading -> {
            OrderHistoryLoading()
        }

        is OrderHistoryUiState.Content -> {
            OrderHistoryList(
                orderHistoryItems = orderHistoryItems,
                orderId = orderId,
                hideAppBar = hideAppBar,
                onOrderClick = onOrderClick,
                onReviewClick = onReviewClick,
            )
        }
    }
}

@Composable
private fun OrderHistoryList(
    orderHistoryItems: LazyPagingItems<OrderHistoryItem>,
    orderId: String?,
    hideAppBar: Boolean,
    onOrderClick: (String) -> Unit,
    onReviewClick: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeValues.colors.background)
            .testTag("order_history_items_list"),
    ) {
        // Keying rows by item id keeps each row's state when pages are inserted or refreshed, and
        // contentType lets Compose reuse compositions only between rows of the same item.type.
        items(
            count = orderHistoryItems.itemCount,
            key = orderHistoryItems.itemKey { it.id },
            contentType = orderHistoryItems.itemContentType { it.type },
        ) { index ->
            val item = orderHistoryItems[index]
            // Reading an index through LazyPagingItems can also trigger loading of further pages;
            // a null entry is a placeholder that is not loaded yet, and nothing is drawn for it.
            if (item != null) {
                // Highlighting needs both conditions: with hideAppBar false no row is highlighted,
                // even when its id equals the selected orderId.
                drawItemContent(
                    uiModel = item,
                    rowIndex = index,
                    onOrderSelected = onOrderClick,
                    onReviewClicked = onReviewClick,
                    isHighlighted = hideAppBar && item.id == orderId,
                )
            }
        }
    }
}

@Composable
private fun OrderHistoryError(uiState: OrderHistoryUiState.Error) {
    // The context is captured during composition because a composition local cannot be read inside
    // the non-composable onClick lambda.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeValues.colors.background)
            .padding(16.dp)
            .testTag("order_history_error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title, description and button label are all string resource ids carried by the error
        // state.
        Text(
            text = stringResource(uiState.model.title),
            modifier = Modifier.testTag("order_history_error_title"),
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.heading,
        )
        Spacer(modifier = Modifier.height(ThemeValues.spacings.small))
        Text(
            text = stringResource(uiState.model.description),
            modifier = Modifier.testTag("order_history_error_description"),
            color = ThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.body,
        )
        Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
        pieButtonWithLabel(
            label = stringResource(uiState.button.labelId),
            onClick = { uiState.onAction(context) },
            style = ButtonStyle2.Primary,
            modifier = Modifier.testTag("order_history_error_button"),
            sizing = Sizing.Fluid,
        )
    }
}

@Composable
private fun OrderHistoryLoading() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeValues.colors.background)
            .padding(top = ThemeValues.spacings.medium)
            .testTag("order_history_loading"),
    ) {
        // A fixed count of eleven skeleton rows is drawn whatever the screen height; the Column
        // does not scroll, so rows past the bottom edge are clipped.
        repeat(11) { OrderHistoryLoadingItem() }
    }
}

@Composable
private fun OrderHistoryLoadingItem() {
    // Each skeleton row has a 106x80 thumbnail, four text bars of widths 120, 80, 200 and 160 dp
    // beside it, and a full-width 40 dp bar underneath. Every Box calls shimmerBrush() on its own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ThemeValues.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        ) {
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(80.dp)
                    .background(shimmerBrush(), ThemeValues.shapes.medium),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.xSmall),
            ) {
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(120.dp)
                        .background(shimmerBrush(), ThemeValues.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(80.dp)
                        .background(shimmerBrush(), ThemeValues.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(200.dp)
                        .background(shimmerBrush(), ThemeValues.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(160.dp)
                        .background(shimmerBrush(), ThemeValues.shapes.small)
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(shimmerBrush(), ThemeValues.shapes.large),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderHistoryScreen(
    hideAppBar: Boolean,
    modifier: Modifier = Modifier,
    onOrderClick: (String) -> Unit = { _ -> },
    onReviewClick: (String) -> Unit = { _ -> },
    ordersViewModel: OrdersViewModel = hiltViewModel(checkNotNull(LocalHostViewModelStoreOwner.current)),
    orderHistoryViewModel: OrderHistoryViewModel = hiltViewModel(),
) {
    val view = LocalView.current
    val orderId = ordersViewModel.orderId
    // spinner starts true so the first load is treated as the initial one. It is cleared after the
    // first completed refresh and set again by a retry.
    var spinner by remember { mutableStateOf(true) }
    // pendingLoad records that a refresh was actually seen in Loading, so the completion branch
    // below does not run on a state that never started loading.
    var pendingLoad by remember { mutableStateOf(false) }
    // This flag drives the pull indicator. Only onRefresh sets it, and only the completion effect
    // clears it.
    var refreshing by remember { mutableStateOf(false) }
    var uiState by remember { mutableStateOf<OrderHistoryUiState>(OrderHistoryUiState.Loading) }
    val ordersFlow = orderHistoryViewModel.ordersFlow.collectAsLazyPagingItems()
    val pullToRefreshState = rememberPullToRefreshState()

    // The effect reruns whenever the load state, item count or spinner changes, and replaces
    // uiState with the view model's mapping of those three values.
    LaunchedEffect(ordersFlow.loadState, ordersFlow.itemCount, spinner) {
        uiState = orderHistoryViewModel.getOrderHistoryUiModel(ordersFlow.loadState, ordersFlow.itemCount, spinner)
    }

    val retryOrders = orderHistoryViewModel.retryOrders
    LaunchedEffect(retryOrders.value) {
        // pendingEvent consumes the one-shot event held in retryOrders, and a null result means
        // there is nothing to handle. spinner is set before retry() so the next completed refresh
        // is logged again.
        if (pendingEvent(retryOrders) != null) {
            spinner = true
            ordersFlow.retry()
        }
    }

    // itemSnapshotList changes as each page arrives. Placeholders are dropped, so OrdersViewModel
    // receives only loaded items, and enablePubNubOrderUpdates runs again on every change.
    LaunchedEffect(ordersFlow.itemSnapshotList) {
        orderHistoryViewModel.enablePubNubOrderUpdates()
        ordersViewModel.onOrdersLoaded(ordersFlow.itemSnapshotList.toList().filterNotNull())
    }

    // Once a refresh that was seen loading has finished, stop the pull indicator
    // and log the screen view for the first completed load.
    LaunchedEffect(ordersFlow.loadState.refresh) {
        // Trace: Loading sets pendingLoad. A later NotLoading or Error then passes both checks and
        // resets the flags. If no Loading was observed first, nothing changes and spinner stays
        // true.
        if (ordersFlow.loadState.refresh == LoadState.Loading) {
            pendingLoad = true
            return@LaunchedEffect
        }
        if (!pendingLoad) {
            return@LaunchedEffect
        }
        // Pull-to-refresh completions leave spinner false, so logOnScreenViewed runs only for the
        // first load or for a load after a retry.
        if (spinner) {
            spinner = false
            orderHistoryViewModel.logOnScreenViewed()
        }
        refreshing = false
        pendingLoad = false
    }

    val refreshOrderHistory = ordersViewModel.refreshOrderHistory
    // This uses the same one-shot pattern, but the event comes from the shared OrdersViewModel. It
    // neither sets spinner nor shows the pull indicator.
    LaunchedEffect(refreshOrderHistory.value) {
        if (pendingEvent(refreshOrderHistory) != null) {
            orderHistoryViewModel.refresh()
        }
    }

    // In onRefresh, refreshing is set before ordersFlow.refresh() so the indicator appears at
    // once. The pull path also notifies onPullToRefresh, unlike the event-driven refresh above.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            OrderHistoryAppBar(showAppBar = !hideAppBar)
        },
    ) { contentPadding ->
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                performHaptic(view, HapticStrength.Soft, "OrderHistory.PullToRefresh")
                orderHistoryViewModel.onPullToRefresh()
                ordersFlow.refresh()
            },
            state = pullToRefreshState,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = refreshing,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(contentPadding)
                        .testTag("order_history_pull_refresh"),
                    color = ThemeValues.colors.accent,
                )
            },
        ) {
            // contentPadding is applied both here and to the indicator, so neither the list nor
            // the indicator is drawn under the top bar.
            val rootModifier = Modifier
                .fillMaxSize()
                .background(ThemeValues.colors.background)
                .padding(contentPadding)
                .testTag("order_history_root")
            Box(modifier = rootModifier) {
                // Each callback notifies the caller first and then records the selection in
                // OrdersViewModel, and review taps are also logged. Reading orderId.value here
                // recomposes the list when the selection changes; the lambda parameter named
                // orderId shadows the outer state.
                OrderHistoryContent(
                    uiState = uiState,
                    orderHistoryItems = ordersFlow,
                    hideAppBar = hideAppBar,
                    onOrderClick = { orderId ->
                        onOrderClick(orderId)
                        ordersViewModel.onOrderSelected(orderId)
                    },
                    onReviewClick = { orderId ->
                        onReviewClick(orderId)
                        ordersViewModel.onOrderSelected(orderId)
                        orderHistoryViewModel.logReviewStarted(orderId)
                    },
                    orderId = orderId.value,
                )
            }
        }
    }
}
