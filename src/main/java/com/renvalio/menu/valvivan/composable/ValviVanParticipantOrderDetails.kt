/*
 * Renders a participant's order details screen from two view models, with a modal sheet over a
 * pull-to-refresh list. The screen composable reads LiveData and Compose state from both view
 * models, and SetupLaunchedEffects syncs them: group basket updates flow one way, basket updates
 * the other way, and the requested sheet type drives the Material sheet. The content composable
 * owns the scroll state (scrollPercentage, headerHeight, notificationHeight, isScrollEnabled) and
 * hands it to the LazyListScope builders, which must emit header, notification, sticky header and
 * body in that order. In bottom-sheet mode the header is pushed down by computed padding, held in
 * place by a translation equal to the scroll offset, and dimmed by an overlay as the list slides
 * over it.
 */
package com.renvalio.menu.valvivan.composable

import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import basket.Basket
import bottomsheet.GroupOrderingBottomSheetContent
import com.privomex.pie.utils.pxToDp
import com.renvalio.menu.valvivan.ValviVanViewModel
import com.renvalio.menu.valvivan.model.BottomSheetType
import com.renvalio.menu.valvivan.model.ValviVanBottomSheetState
import com.renvalio.menu.valvivan.model.ParticipantOrderDetailsUiModel
import app.basket.DisplayGroupBasket
import app.basket.event.BackNavigationEvent as NavigateBack
import app.basket.event.NavigationEvent
import app.basket.event.UiEvent
import app.basket.event.UpdateGroupOrderBasketEvent as UpdateBasket
import com.renvalio.menu.viewmodel.MenuViewModel
import livedata.Event
import grouporderingui.GroupBasketUiModel
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.theme.AppTheme

/**
 * In computeBottomSheetPadding, remaining heights from -100 up to -1 count as 0, and heights below
 * -100 are raised by this amount.
 */
private const val EntirePaddingAmount = 100

/**
 * Only a NavigateBack event calls onBackButtonClicked; the system back press goes through the view
 * model instead.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanParticipantOrderDetailsScreen(
    menuViewModel: MenuViewModel,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ValviVanViewModel = hiltViewModel(),
) {
    // observeAsState yields null until the LiveData has a value, which is why SetupLaunchedEffects
    // skips null baskets.
    val displayGroupBasket by menuViewModel.displayGroupBasket.observeAsState()
    val navigationEvent by viewModel.navigationEvent.observeAsState()
    val uiModel by viewModel.uiModel
    val editButtonProgress by viewModel.editButtonProgress
    val refreshing by viewModel.isRefreshing
    val basket by viewModel.basket
    // Because skipHalfExpanded is true, show() opens the sheet fully rather than stopping at half
    // height.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Holds the requested type and a queued nextType; the Material sheet state is made to follow
    // it, not the other way round.
    val bottomSheetState by viewModel.bottomSheetState

    SetupLaunchedEffects(
        displayGroupBasket = displayGroupBasket,
        basket = basket,
        navigationEvent = navigationEvent,
        modalBottomSheetState = modalBottomSheetState,
        bottomSheetState = bottomSheetState,
        requestBottomSheet = viewModel::requestBottomSheet,
        onBackButtonClicked = onBackButtonClicked,
        dispatchUiEvent = menuViewModel::dispatchUiEvent,
        updateState = viewModel::updateState,
    )

    BackHandler {
        // Back clears the basket and heads to the home screen; any resulting navigation comes back
        // as a navigationEvent.
        viewModel.clearBasketAndNavigateToHomeScreen()
    }

    // Dismissing the sheet from its content requests None, and the bottomSheetState effect then
    // hides the Material sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            GroupOrderingBottomSheetContent(
                bottomSheetType = bottomSheetState.type,
                onDismiss = { viewModel.requestBottomSheet(BottomSheetType.None) },
                onUiEvent = { viewModel.dispatchUiEvent(it) },
                shareMyBalance = viewModel.shareMyBalance.value,
                checkoutState = viewModel.checkoutState.value,
                onSheetEvent = viewModel::dispatchSheetEvent,
            )
        },
        modifier = modifier.background(AppTheme.colors.backgroundPrimary),
        sheetState = modalBottomSheetState,
        sheetShape = AppTheme.shapes.large.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp),
        ),
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = AppTheme.colors.backgroundSecondary,
            ) { paddingValues ->
                ValviVanParticipantOrderDetailsContent(
                    uiModel = uiModel,
                    isEditButtonInProgress = editButtonProgress,
                    isBottomSheetBehaviour = uiModel.isBottomSheetBehaviour,
                    onEditOrderClick = viewModel::onEditOrderClicked,
                    isRefreshing = refreshing,
                    onRefresh = viewModel::refresh,
                    modifier = Modifier.padding(paddingValues),
                    notification = { notificationModifier ->
                        uiModel.notification?.let { ValviVanOrderDetailsNotification(it, notificationModifier) }
                    },
                )
            }
        },
    )
}

/**
 * Each effect restarts only when its key changes, so every update is forwarded once per new value.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    displayGroupBasket: DisplayGroupBasket?,
    basket: Basket?,
    navigationEvent: Event<out NavigationEvent>?,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetState: ValviVanBottomSheetState,
    requestBottomSheet: (BottomSheetType) -> Unit,
    onBackButtonClicked: () -> Unit,
    dispatchUiEvent: (UiEvent) -> Unit,
    updateState: (DisplayGroupBasket) -> Unit,
) {
    LaunchedEffect(displayGroupBasket) {
        if (displayGroupBasket != null) {
            // Feeds each non-null group basket from the menu view model into this screen's view
            // model.
            updateState(displayGroupBasket)
        }
    }

    LaunchedEffect(basket) {
        if (basket != null) {
            // Sends this screen's basket back to the menu view model as an UpdateBasket event.
            dispatchUiEvent(UpdateBasket(basket))
        }
    }

    // Keyed on the peeked content so a new event restarts the effect; getContentIfNotHandled then
    // lets it act only when the content was not yet taken.
    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            if (event == NavigateBack) {
                onBackButtonClicked()
            }
        }
    }

    // The sheet was dismissed, so no bottom sheet is requested any more
    LaunchedEffect(modalBottomSheetState.isVisible) {
        // The sheet starts hidden, so this also requests None on first composition.
        if (!modalBottomSheetState.isVisible) {
            requestBottomSheet(BottomSheetType.None)
        }
    }

    // show() and hide() suspend until the animation ends; a new bottomSheetState cancels that
    // coroutine. With type None and nextType X, the current sheet hides first and only then is X
    // requested.
    LaunchedEffect(bottomSheetState) {
        if (bottomSheetState.type != BottomSheetType.None) {
            modalBottomSheetState.show()
            return@LaunchedEffect
        }
        modalBottomSheetState.hide()
        // Opens the queued sheet once the current one is hidden
        if (bottomSheetState.nextType != BottomSheetType.None) {
            requestBottomSheet(bottomSheetState.nextType)
        }
    }
}

/**
 * Hoists the scroll state that the list item builders share and update.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
private fun ValviVanParticipantOrderDetailsContent(
    uiModel: ParticipantOrderDetailsUiModel,
    isEditButtonInProgress: Boolean,
    isBottomSheetBehaviour: Boolean,
    onEditOrderClick: () -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    notification: @Composable (Modifier) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // Snapping to SnapPosition.Start makes a fling settle with an item's top at the list start, so
    // the header ends either fully shown or scrolled past.
    val snapLayoutInfoProvider = remember(lazyListState) {
        SnapLayoutInfoProvider(lazyListState, SnapPosition.Start)
    }
    val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
    val coroutineScope = rememberCoroutineScope()
    // Turned off while a finger is down on the header overlay and back on at ACTION_UP, so tapping
    // the dimmed header does not drag the list.
    var isScrollEnabled by remember { mutableStateOf(true) }
    val interactionSource = remember { MutableInteractionSource() }
    // The first visible item's scroll offset as a percent of header height, for example offset 150
    // with header 600 gives 25.
    var scrollPercentage by remember { mutableStateOf(0) }
    var scrollStyle by remember { mutableStateOf(AppBarMode.BOTTOM_SHEET_BEHAVIOUR) }
    // Both heights start at 1 until onGloballyPositioned reports a measured size.
    var headerHeight by remember { mutableStateOf(1) }
    var notificationHeight by remember { mutableStateOf(1) }
    // Because the percentage truncates, small offsets still count as top: offset 5 with header 600
    // gives 0. derivedStateOf recomposes readers only when the boolean flips.
    val isScrolledToTop by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex == 0 && scrollPercentage == 0 }
    }
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    LaunchedEffect(isBottomSheetBehaviour) {
        // Recomputes the percentage at once so the overlay and padding match the new mode.
        scrollStyle = if (isBottomSheetBehaviour) AppBarMode.BOTTOM_SHEET_BEHAVIOUR else AppBarMode.STATIC_SCROLLING
        scrollPercentage = calculateScrollPercentage(lazyListState.firstVisibleItemScrollOffset, headerHeight)
    }

    LaunchedEffect(lazyListState.isScrollInProgress) {
        // Runs when scrolling starts and stops, catching the offset after a fling settles, since
        // onPreScroll sees it before each delta is applied.
        scrollPercentage = calculateScrollPercentage(lazyListState.firstVisibleItemScrollOffset, headerHeight)
    }

    // Keeps the scroll percentage up to date while the list is being scrolled
    val nestedScrollConnection = object : NestedScrollConnection {
        // Only records progress; returning super's result consumes nothing, so the list still
        // receives the whole scroll.
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            scrollPercentage = calculateScrollPercentage(lazyListState.firstVisibleItemScrollOffset, headerHeight)
            return super.onPreScroll(available, source)
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // A null overscroll configuration removes the overscroll effect, so pulls at the top go to
        // pullRefresh only.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            val listModifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.backgroundPrimary)
                .pullRefresh(pullRefreshState)
            // The nested scroll connection is attached only in bottom-sheet mode. The -16dp
            // spacing overlaps neighbours by 16dp, letting the sticky header's rounded top cover
            // the item above it.
            LazyColumn(
                modifier = if (scrollStyle == AppBarMode.BOTTOM_SHEET_BEHAVIOUR) {
                    listModifier.then(listModifier.nestedScroll(nestedScrollConnection))
                } else {
                    listModifier.then(listModifier)
                },
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy((-16).dp),
                flingBehavior = flingBehavior,
                userScrollEnabled = isScrollEnabled,
            ) {
                // The header must stay at index 0: isScrolledToTop and animateScrollToItem(0) both
                // rely on it.
                participantOrderDetailsHeader(
                    header = { headerModifier ->
                        ValviVanParticipantOrderDetailsHeader(
                            uiModel = uiModel,
                            onEditOrderClick = onEditOrderClick,
                            modifier = headerModifier,
                        )
                    },
                    headerHeight = headerHeight,
                    onHeaderHeightChanged = { headerHeight = it },
                    lazyListState = lazyListState,
                    notificationHeight = notificationHeight,
                    isScrolledToTop = isScrolledToTop,
                    scrollStyle = scrollStyle,
                    scrollPercentage = scrollPercentage,
                    interactionSource = interactionSource,
                    onScrollEnabledChanged = { isScrollEnabled = it },
                    onForegroundClick = {
                        coroutineScope.launch {
                            // Tapping the dimmed header scrolls the list back so the header shows
                            // again.
                            lazyListState.animateScrollToItem(0)
                        }
                    },
                )
                participantOrderDetailsNotification(
                    notification = notification,
                    onNotificationHeightChanged = { notificationHeight = it },
                )
                participantOrderDetailsStickyHeader(scrollStyle, interactionSource)
                participantOrderDetailsBody(uiModel.orderDetails, isEditButtonInProgress, uiModel.shareBalanceStatus)
            }
        }
        // Emitted after the list so it is drawn above it in the Box.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * In bottom-sheet mode the header gets top padding that pushes it down, a translation equal to the
 * scroll offset that keeps it still while later items slide over it, and an overlay whose alpha
 * follows scrollPercentage.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun LazyListScope.participantOrderDetailsHeader(
    header: @Composable (Modifier) -> Unit,
    headerHeight: Int,
    onHeaderHeightChanged: (Int) -> Unit,
    lazyListState: LazyListState,
    notificationHeight: Int,
    isScrolledToTop: Boolean,
    scrollStyle: AppBarMode,
    scrollPercentage: Int,
    interactionSource: MutableInteractionSource,
    onScrollEnabledChanged: (Boolean) -> Unit,
    onForegroundClick: () -> Unit,
) {
    item {
        Box {
            val density = LocalDensity.current
            var foregroundAlpha by remember { mutableStateOf(0f) }
            // The overlay fades toward foregroundAlpha over 100 ms instead of jumping with each
            // scroll frame.
            val animatedForegroundAlpha by animateFloatAsState(
                targetValue = foregroundAlpha,
                animationSpec = tween(durationMillis = 100, easing = LinearEasing),
                label = "header_foreground_alpha",
            )
            // Padding is only recomputed at the top in bottom-sheet mode; otherwise the last value
            // is kept.
            val shouldUpdateTopPadding = isScrolledToTop && scrollStyle == AppBarMode.BOTTOM_SHEET_BEHAVIOUR
            // Room left in the viewport below header and notification, e.g. viewport 1500, header
            // 1300, notification 150 gives 50, then padding 62.
            val bottomSheetHeight = lazyListState.layoutInfo.viewportEndOffset - headerHeight - notificationHeight
            // rememberSaveable keeps the padding when the item leaves composition or state is
            // restored; null is drawn as 0.
            var topPadding by rememberSaveable { mutableStateOf<Int?>(null) }
            val updateTopPadding = {
                if (shouldUpdateTopPadding) {
                    val padding = computeBottomSheetPadding(bottomSheetHeight)
                    // Changes of five pixels or less are ignored
                    if ((topPadding?.let { abs(it - padding) } ?: padding) > 5f) {
                        topPadding = padding
                    }
                }
            }

            // Recomputes when the notification is measured or resized, since that changes
            // bottomSheetHeight.
            LaunchedEffect(notificationHeight) {
                updateTopPadding()
            }
            // Recomputes when the list reaches the top in bottom-sheet mode; leaving that state
            // leaves the padding as it was.
            LaunchedEffect(shouldUpdateTopPadding) {
                updateTopPadding()
            }
            LaunchedEffect(scrollPercentage) {
                // 25 percent gives alpha 0.25; values past 100 clamp to 1.
                foregroundAlpha = (scrollPercentage / 100f).coerceIn(0f, 1f)
            }

            // motionEventSpy observes without consuming, so lifting a finger anywhere on the
            // header re-enables scrolling even if the overlay turned it off.
            val headerModifier = Modifier.motionEventSpy { event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onScrollEnabledChanged(true)
                }
            }
            header(
                if (scrollStyle == AppBarMode.BOTTOM_SHEET_BEHAVIOUR) {
                    // animateContentSize animates padding changes and re-checks the padding when
                    // done; onGloballyPositioned is inside the padding, so headerHeight excludes
                    // it.
                    headerModifier.then(
                        headerModifier
                            .padding(top = pxToDp(topPadding ?: 0, density))
                            .animateContentSize(finishedListener = { _, _ -> updateTopPadding() })
                            .graphicsLayer { translationY += lazyListState.firstVisibleItemScrollOffset }
                            .onGloballyPositioned { onHeaderHeightChanged(it.size.height) }
                    )
                } else {
                    headerModifier.then(headerModifier)
                }
            )

            // The overlay matches headerHeight and uses zIndex 1 to draw over the header inside
            // this Box.
            if (scrollStyle == AppBarMode.BOTTOM_SHEET_BEHAVIOUR) {
                // Overlay drawn above the header while the list is scrolled
                val foregroundModifier = Modifier
                    .height(pxToDp(headerHeight, density))
                    .fillMaxWidth()
                    .zIndex(1f)
                    .graphicsLayer(alpha = animatedForegroundAlpha)
                    .background(AppTheme.colors.backgroundOverlay)
                Box(
                    modifier = if (foregroundAlpha > 0f) {
                        foregroundModifier.then(
                            foregroundModifier
                                .motionEventSpy { motionEvent ->
                                    when (motionEvent.action) {
                                        MotionEvent.ACTION_DOWN -> onScrollEnabledChanged(false)
                                        MotionEvent.ACTION_UP -> onScrollEnabledChanged(true)
                                    }
                                }
                                .clickable(interactionSource = interactionSource, indication = null) {
                                    // Setting the target to 0 starts the fade-out at once instead
                                    // of waiting for the scroll to change the percentage.
                                    foregroundAlpha = 0f
                                    onForegroundClick()
                                }
                        )
                    } else {
                        foregroundModifier.then(foregroundModifier)
                    }
                )
            }
        }
    }
}

private fun LazyListScope.participantOrderDetailsNotification(
    notification: @Composable (Modifier) -> Unit,
    onNotificationHeightChanged: (Int) -> Unit,
) {
    item {
        // Reports the notification's height on every layout so bottomSheetHeight tracks it.
        notification(Modifier.onGloballyPositioned { onNotificationHeightChanged(it.size.height) })
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
private fun LazyListScope.participantOrderDetailsStickyHeader(
    scrollStyle: AppBarMode,
    interactionSource: MutableInteractionSource,
) {
    // In bottom-sheet mode the strip is pinned so the body scrolls under it; it is empty and
    // hidden from accessibility. Otherwise it is a plain item that scrolls away.
    if (scrollStyle == AppBarMode.BOTTOM_SHEET_BEHAVIOUR) {
        stickyHeader {
            StickyHeader(
                modifier = Modifier
                    // Consumes clicks so they don't reach the content underneath
                    .clickable(interactionSource = interactionSource, indication = null, onClick = {})
                    .semantics { invisibleToUser() },
                content = {},
            )
        }
        return
    }
    item {
        StickyHeader(
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {}),
        )
    }
}

private fun LazyListScope.participantOrderDetailsBody(
    orderDetails: ParticipantOrderDetailsUiModel.OrderDetails?,
    isEditButtonInProgress: Boolean,
    shareBalanceStatus: GroupBasketUiModel.ShareBalanceStatus?,
) {
    item {
        // The item is emitted even without order details, so list positions after it stay the
        // same.
        if (orderDetails != null) {
            ParticipantOrderItems(orderDetails, isEditButtonInProgress)
        }
    }
    // Whether the initiator's shared balance pays for this order, once it is shared.
    if (shareBalanceStatus != null) {
        // The share balance item exists only when a status is present.
        item {
            ValviVanShareMyBalanceStatus(shareBalanceStatus, Modifier.padding(AppTheme.spacing.medium.dp))
        }
    }
}

@Composable
private fun StickyHeader(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // A 28dp strip with rounded top corners; shadow comes before clip so the shadow is not clipped
    // away.
    val cornerRadius = 16.dp
    val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
    Box(
        modifier = modifier
            .shadow(elevation = 12.dp, shape = shape)
            .fillMaxWidth()
            .height(28.dp)
            .clip(shape)
            .background(AppTheme.colors.backgroundPrimary)
            .padding(top = AppTheme.spacing.medium.size, bottom = AppTheme.spacing.small.size),
    ) {
        content()
    }
}

// Extra space needed above the bottom sheet for the given remaining height
private fun computeBottomSheetPadding(currentBottomSheetHeight: Int): Int {
    // Non-negative heights are used as is; -50 counts as 0; -150 becomes -50.
    val topPadding = if (currentBottomSheetHeight >= 0) {
        currentBottomSheetHeight
    } else if (currentBottomSheetHeight < -EntirePaddingAmount) {
        currentBottomSheetHeight + EntirePaddingAmount
    } else {
        0
    }

    // Tracing: 50 gives 62, -50 gives 112, -150 gives 162, 200 gives 0.
    return if (topPadding < 112) 112 - topPadding else 0
}

private fun calculateScrollPercentage(previousScrollOffset: Int, headerHeight: Int): Int {
    // A zero height would divide by zero, so 0 percent is returned.
    if (headerHeight == 0) {
        return 0
    }
    // Integer division truncates, e.g. offset 299 with header 600 gives 49.
    return previousScrollOffset * 100 / headerHeight
}
