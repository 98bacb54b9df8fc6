/*
 * Renders the details screen for one order. A scaffold with a top bar and a toast host wraps a
 * pull-to-refresh box. When the view model's top bar state is Success, it shows a tracking header
 * behind a draggable bottom sheet whose lazy list holds the order's body items. State comes from
 * the view model as LiveData and Compose state, one-shot events are consumed in launched effects,
 * and lifecycle start and stop call the page open and close callbacks. The sheet's anchors are
 * rebuilt from the screen height and map size, and the header's height and padding follow how much
 * of the sheet is visible.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.PieTopBar
import com.privomex.pie2.components.TopBarColors
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.TopBarNavigation
import com.privomex.pie2.components.TopBarStyle
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.pie2.utils.PieAction
import com.privomex.pie2.utils.pxToDp
import com.privomex.pie2.utils.toTopShape
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.composable.topup.TopUpOrderComponent
import events.consumeEvent
import haptics.performHaptic
import host.LocalHostViewModelStoreOwner
import haptics.HapticStrength as HapticType
import io.morfly.compose.bottomsheet.material3.BottomSheetScaffold
import io.morfly.compose.bottomsheet.material3.BottomSheetState
import io.morfly.compose.bottomsheet.material3.rememberBottomSheetScaffoldState
import io.morfly.compose.bottomsheet.material3.rememberBottomSheetState
import io.morfly.compose.bottomsheet.material3.requireSheetVisibleHeightDp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import ordersummary.ui.composable.OrderAddressContent
import app.review.ui.BottomSheetType
import app.review.ui.BrandMarketingUiModel as BrandSignUpUiModel
import app.review.ui.ActionBottomSheetUiModel as ContactOptionsUiModel
import app.review.ui.CourierChatEntryUiModel as CourierChatUiModel
import app.review.ui.ErrorSnackbarType
import app.review.ui.HelpSectionUiModel as HelpCenterUiModel
import app.review.ui.InformativeBottomSheetUiModel
import orderdetails.model.OrderAddressWrapper as OrderAddressUiModel
import orderdetails.model.OrderDialogUiModel as OrderCodeUiModel
import ordermodels.isFullBrightness
import kotlin.Any as OrderDetailsBodyItemUiModel
import orderdetails.model.OrderDetailsBodySuccessUiModel as OrderDetailsBodyUiModel
import app.review.ui.TrackingHandler as OrderDetailsHeaderUiModel
import ordermodels.OrderDetailsTopBarState
import app.review.ui.OrderReviewUiModel
import orderdetails.model.StatusUiModel as OrderStatusUiModel
import app.review.ui.OrderTrackingUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.MapSize
import app.review.ui.TopUpModalUiModel
import app.review.ui.OrdersAdsBannerInfoUiModel as PostOrderOfferUiModel
import orderdetails.model.ReceiptWrapper as ReceiptOverviewUiModel
import app.review.ui.ReviewFormUiModel
import app.review.ui.DeliveryCodeDescriptionUiModel as SupportUiModel
import app.review.ui.TopUpPartnerCarouselUiModel as TopUpOrderUiModel
import ordermodels.isCompact
import ordersresources.R
import receipt.ReceiptOverviewContent
import sections.OrderDetailsSection
import theme.OrdersTheme
import usabilla.UsabillaEvent

/**
 * Each view model instance is keyed by orderId plus isRefreshing, so order "42" yields key
 * "42true" or "42false" and the two flag values get separate instances. The orders view model is
 * taken from the host store owner, and checkNotNull throws if no owner is provided.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrderDetailsScreenNew(
    orderId: String,
    isRefreshing: Boolean,
    isPending: Boolean,
    pageTitle: String?,
    onOpenReceipt: (String) -> Unit,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    initialiseLiveNotification: () -> Unit,
    modifier: Modifier = Modifier,
    hideTopBar: Boolean = false,
    sendUsabillaEvent: (List<UsabillaEvent>) -> Unit = {},
    content: @Composable () -> Unit = {},
    viewModel: OrderDetailsViewModel =
        hiltViewModel<OrderDetailsViewModel, OrderDetailsViewModel.OrderDetailsViewModelFactory>(
            key = orderId + isRefreshing,
        ) { factory -> factory.create(orderId, isRefreshing) },
    ordersViewModel: OrdersViewModel = hiltViewModel(checkNotNull(LocalHostViewModelStoreOwner.current)),
) {
    val context = LocalContext.current
    val view = LocalView.current
    // observeAsState yields null until the LiveData first emits, so header, body and review form
    // stay nullable all the way down to OrderDetailsSuccess.
    val headerSuccessUiModel by viewModel.orderDetailsHeaderSuccessUiModel.observeAsState()
    val bodySuccessUiModel by viewModel.orderDetailsBodySuccessUiModel.observeAsState()
    val reviewFormUiModel by viewModel.reviewFormUiModel.observeAsState()
    val orderDetailsUiModel by viewModel.orderDetailsTopBarState
    // This one refreshing flag drives both the PullToRefreshBox and its indicator, so the spinner
    // shows exactly as long as the view model reports a refresh in progress.
    val isRefreshingOrderDetails by viewModel.isRefreshingOrderDetails
    val toastHostState = rememberPieToastHostState()
    val pullToRefreshState = rememberPullToRefreshState()

    val refreshOrderHistory = viewModel.refreshOrderHistory
    // The effect restarts whenever the event's value changes, and the history refresh runs only
    // when consumeEvent yields a value.
    LaunchedEffect(refreshOrderHistory.value) {
        if (refreshOrderHistory.consumeEvent() != null) {
            ordersViewModel.refreshOrderHistory()
        }
    }

    val openCourierChat = viewModel.openCourierChat
    // The consumed value is the courier chat id, which is passed with the current context to the
    // view model for navigation.
    LaunchedEffect(openCourierChat.value) {
        openCourierChat.consumeEvent()?.let { courierChatId ->
            viewModel.navigateToCourierChat(courierChatId, context)
        }
    }

    // A Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.trackScreenView()
    }

    // The pending flag and page title are read when the lifecycle callback fires, through the
    // lambda captured by the observer.
    OrderDetailsLifecycleSetupNew(
        pageItems = viewModel.usabillaEvent.value,
        sendUsabillaEvent = sendUsabillaEvent,
        onPageOpened = {
            viewModel.onPageOpened(isPending, pageTitle)
        },
        onPageClosed = {
            viewModel.onPageClosed()
        },
    )

    Scaffold(
        modifier = modifier,
        topBar = { OrderDetailsTopBar(orderDetailsUiModel, hideTopBar) },
        snackbarHost = { PieToastHost(toastHostState) },
    ) { contentPadding ->
        PullToRefreshBox(
            isRefreshing = isRefreshingOrderDetails,
            onRefresh = {
                view.performHaptic(HapticType.Soft, "OrderDetails.PullToRefresh")
                viewModel.refreshOrderDetails()
            },
            state = pullToRefreshState,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshingOrderDetails,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            },
        ) {
            // The delegated state is copied into a local val so the `is Success` check can
            // smart-cast it, which a delegated property does not allow.
            val uiModel = orderDetailsUiModel
            // Only the Success state builds the sheet and body. An error state gets its own top
            // bar in OrderDetailsTopBar, and the error content below is chosen from a different
            // view model state.
            if (uiModel is OrderDetailsTopBarState.Success) {
                OrderDetailsSuccess(
                    header = headerSuccessUiModel,
                    body = bodySuccessUiModel,
                    bottomSheetType = uiModel.bottomSheetType,
                    reviewForm = reviewFormUiModel,
                    brandSignUp = uiModel.brandSignUp,
                    isBrandSignUpSelected = uiModel.isBrandSignUpSelected,
                    informativeBottomSheet = uiModel.informativeBottomSheet,
                    contactOptions = uiModel.contactOptions,
                    support = uiModel.support,
                    topUpDetails = viewModel.topUpMoreInfoBottomSheetUiModel.value,
                    orderCode = uiModel.orderCode,
                    errorSnackbarType = uiModel.errorSnackbarType,
                    toastHostState = toastHostState,
                    contentPadding = contentPadding,
                    onDismissBottomSheet = viewModel::dismissBottomSheetModal,
                    onReviewFormDismissed = viewModel::onOrderReviewFormBottomSheetDismiss,
                    onBottomSheetShown = attemptToLaunchInAppReviewFlow,
                    onOrderCodeHidden = { viewModel.shouldShowDialog(null) },
                    onErrorShown = { viewModel.shouldShowErrorSnackbar(ErrorSnackbarType.NONE) },
                    onOpenReceipt = onOpenReceipt,
                    onNotificationPermissionGranted = initialiseLiveNotification,
                    onHeaderOffsetChanged = { _, _, _, _ -> },
                    footer = content,
                    onCourierChat = { courierChatId -> viewModel.navigateToCourierChat(courierChatId, context) },
                    onTopUpPartnerClick = { partnerId -> viewModel.navigateToMenu(context, partnerId) },
                )
            }
            // An order that could not be read shows why, with its one button (retry or log in).
            (viewModel.orderDetailsUiModel.value as? orderdetails.model.OrderDetailsState.OrderErrorUiModel)?.let { error ->
                OrderDetailsError(error.toErrorScreenModel(), viewModel.retryButtonProgress.value, Modifier.padding(contentPadding))
            }
        }
    }
}

/**
 * Sends each non-null batch of Usabilla events whenever the list changes. It turns lifecycle
 * ON_START and ON_STOP into page opened and closed callbacks for as long as this composable stays
 * in composition.
 */
@Composable
fun OrderDetailsLifecycleSetupNew(
    pageItems: List<UsabillaEvent>?,
    sendUsabillaEvent: (List<UsabillaEvent>) -> Unit,
    onPageOpened: () -> Unit,
    onPageClosed: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(pageItems) {
        if (pageItems != null) {
            sendUsabillaEvent(pageItems)
        }
    }
    // Keyed on the lifecycle owner, so a new owner removes the observer from the old lifecycle and
    // registers on the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onPageOpened()
                Lifecycle.Event.ON_STOP -> onPageClosed()
                else -> Unit
            }
        }
        // A lifecycle that has already started replays the catch-up events to a newly added
        // observer, so onPageOpened fires at once when the screen is composed while started.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed on dispose, so a closed screen gets no further open or close
        // calls.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * hideTopBar suppresses both branches. The error state gets a default-styled bar with the error
 * title, and every other state gets the transparent bar with the normal title.
 */
@Composable
private fun OrderDetailsTopBar(orderDetailsTopBarState: OrderDetailsTopBarState, hideTopBar: Boolean) {
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    if (orderDetailsTopBarState is OrderDetailsTopBarState.Error && !hideTopBar) {
        OrderDetailsErrorTopBar(onBackPressedDispatcherOwner)
    } else if (!hideTopBar) {
        val backContentDescription = stringResource(R.string.orders_details_back_button_content_description)
        // The safe calls make the back button do nothing when no dispatcher owner is present in
        // composition.
        val backAction = PieAction(backContentDescription, {
            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
        })
        PieTopBar(
            navigation = TopBarNavigation.Icon(backAction),
            title = TopBarContent.Title.Text(stringResource(R.string.orders_details_top_bar_title)),
            colors = TopBarColors.transparent(),
            style = TopBarStyle.Transparent,
        )
    }
}

/**
 * Same back behaviour as the main bar, but with the library's default colours and style instead of
 * the transparent ones.
 */
@Composable
private fun OrderDetailsErrorTopBar(dispatcherOwner: OnBackPressedDispatcherOwner?) {
    val backContentDescription = stringResource(R.string.orders_details_back_button_content_description)
    val backAction = PieAction(backContentDescription, {
        dispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
    })
    PieTopBar(
        navigation = TopBarNavigation.Icon(backAction),
        title = TopBarContent.Title.Text(stringResource(R.string.orders_details_top_bar_error_title)),
    )
}

/**
 * Lays out the successful order: the sheet scaffold with header and body, the order-code dialog,
 * the modal bottom sheets, snackbar handling and the notification permission launcher. All shared
 * state comes in as parameters, and all changes go back out through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OrderDetailsSuccess(
    header: OrderDetailsHeaderUiModel?,
    body: OrderDetailsBodyUiModel?,
    bottomSheetType: BottomSheetType,
    reviewForm: ReviewFormUiModel?,
    brandSignUp: BrandSignUpUiModel?,
    isBrandSignUpSelected: Boolean,
    informativeBottomSheet: InformativeBottomSheetUiModel?,
    contactOptions: ContactOptionsUiModel?,
    support: SupportUiModel?,
    topUpDetails: TopUpModalUiModel?,
    orderCode: OrderCodeUiModel?,
    errorSnackbarType: ErrorSnackbarType,
    toastHostState: PieToastHostState,
    contentPadding: PaddingValues,
    onDismissBottomSheet: () -> Unit,
    onReviewFormDismissed: () -> Unit,
    onBottomSheetShown: () -> Unit,
    onOrderCodeHidden: () -> Unit,
    onErrorShown: () -> Unit,
    onOpenReceipt: (String) -> Unit,
    onNotificationPermissionGranted: () -> Unit,
    onHeaderOffsetChanged: (Dp, Float, Int, Float) -> Unit,
    footer: @Composable () -> Unit,
    onCourierChat: (String) -> Unit = {},
    onTopUpPartnerClick: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // skipPartiallyExpanded makes the modal sheets either hidden or fully expanded, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    SetupBottomSheetLaunchedEffects(
        bottomSheetType = bottomSheetType,
        showErrorSnackbar = errorSnackbarType,
        modalBottomSheetState = sheetState,
        pieToastHostState = toastHostState,
        attemptToLaunchInAppReviewFlow = onBottomSheetShown,
        dismissBottomSheetModal = onDismissBottomSheet,
        hideErrorSnackBar = onErrorShown,
    )

    if (orderCode != null) {
        // Keyed on the order code, so a new code reruns the setup. onDispose always resets
        // brightness, whether it was raised or not, when the code changes or becomes null and the
        // dialog leaves composition.
        DisposableEffect(orderCode) {
            if (orderCode.isFullBrightness) {
                setMaxBrightness(context, true)
            }
            onDispose {
                setMaxBrightness(context, false)
            }
        }
        OrderDetailsDialog(
            uiModel = orderCode,
            shouldShowDialog = { isVisible ->
                if (!isVisible) {
                    onOrderCodeHidden()
                }
            },
        )
    }

    // While a modal sheet is visible, back closes it through the dismiss callback instead of
    // leaving the screen.
    BackHandler(enabled = sheetState.isVisible, onBack = onDismissBottomSheet)

    // Items keep this fixed order, and any null is dropped. For example, a null body with a
    // non-null brandSignUp gives a one-item list. Brand sign-up comes from the top bar state, not
    // the body, and always goes last.
    val bodyItems = listOfNotNull(
        body?.orderStatusUiModel,
        body?.ordersAdsBannerInfo,
        body?.topUpPartnerCarousel,
        body?.courierChatEntry,
        body?.orderAddressWrapper,
        body?.orderReviewUiModel,
        body?.receiptOverviewWrapper,
        body?.helpCenter,
        brandSignUp,
    ).toPersistentList()

    // In the header lambda, with sheetHeight 700dp, partiallyExpandedOffset 310dp and
    // visibleSheetHeight 420dp, the header is 700dp tall. Its bottom padding is min(420, 700 − 310
    // = 390) = 390dp, floored at 0dp.
    OrderDetailsContent(
        header = { visibleSheetHeight, sheetHeight, partiallyExpandedOffset ->
            // The tracking fills the page's height above the part of the sheet that shows.
            OrderDetailsHeaderComponentNew(
                uiModel = header?.orderTracking,
                modifier = Modifier.height(sheetHeight.coerceAtLeast(partiallyExpandedOffset)),
                bottomPadding = visibleSheetHeight.coerceAtMost(sheetHeight - partiallyExpandedOffset).coerceAtLeast(0.dp),
            )
        },
        stackedNotifications = { stackedNotificationsModifier ->
            StackedNotifications(header?.notifications, header.isCompact(), stackedNotificationsModifier)
        },
        bodyItems = bodyItems,
        isCompactHeader = header.isCompact(),
        mapSize = getMapSize(header),
        contentPadding = contentPadding,
        onTopUpPartnerClick = onTopUpPartnerClick,
        onOpenReceipt = onOpenReceipt,
        onCourierChat = onCourierChat,
        onHeaderOffsetChanged = onHeaderOffsetChanged,
        footer = footer,
    )

    // The result callback acts only on a grant; a denial does nothing.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            onNotificationPermissionGranted()
        }
    }

    // Two separate callbacks reach the container: onClose dismisses any bottom sheet modal, and
    // onDismiss reports the review form's dismissal.
    OrderDetailsBottomSheetContainer(
        bottomSheetType = bottomSheetType,
        modalBottomSheetState = sheetState,
        onClose = onDismissBottomSheet,
        onDismiss = onReviewFormDismissed,
        reviewFormUiModel = reviewForm,
        actionBottomSheetUiModel = contactOptions,
        informativeBottomSheetUiModel = informativeBottomSheet,
        deliveryCodeUiModel = support,
        topUpDetails = topUpDetails,
        brandSignupState = brandSignUp,
        isNewsletterOptedIn = isBrandSignUpSelected,
        launcher = notificationPermissionLauncher,
    )
}

/**
 * Hosts the tracking header behind a bottom sheet whose lazy list shows the sticky notifications
 * header, the body items and the footer. The sheet's anchors are recomputed from the screen height
 * and current map size.
 */
@Composable
private fun OrderDetailsContent(
    header: @Composable (Dp, Dp, Dp) -> Unit,
    stackedNotifications: @Composable (Modifier) -> Unit,
    bodyItems: ImmutableList<OrderDetailsBodyItemUiModel>,
    isCompactHeader: Boolean,
    mapSize: MapSize,
    contentPadding: PaddingValues,
    onTopUpPartnerClick: (String) -> Unit,
    onOpenReceipt: (String) -> Unit,
    onCourierChat: (String) -> Unit,
    onHeaderOffsetChanged: (Dp, Float, Int, Float) -> Unit,
    modifier: Modifier = Modifier,
    footer: @Composable () -> Unit = {},
) {
    val clickInteractionSource = remember { MutableInteractionSource() }
    val listState = rememberLazyListState()
    // The anchor lambda is remembered by the sheet state, so it reads the map size from this state
    // rather than from the parameter. The LaunchedEffect below keeps it current.
    var currentMapSize by remember { mutableStateOf(mapSize) }
    val density = LocalDensity.current
    // The derived state changes only when the list reaches or leaves its very top, so scrolling
    // inside the list does not recompose on every pixel.
    val isListAtTop by remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
    }

    BoxWithConstraints {
        // rememberUpdatedState lets the remembered anchor lambda and the derived sheet height read
        // the latest constraints and padding.
        val maxHeightState = rememberUpdatedState(maxHeight)
        val topPaddingState = rememberUpdatedState(contentPadding.calculateTopPadding())
        // The sheet height is the box height minus the scaffold's top padding; for example, 800dp
        // − 64dp = 736dp.
        val sheetHeight by remember { derivedStateOf { maxHeightState.value - topPaddingState.value } }
        var partiallyExpandedOffset by remember { mutableStateOf(0.dp) }

        // Below 400dp of height, and again when there is no map, PartiallyExpanded and Collapsed
        // share one anchor, so the sheet has two stops. With a map, Collapsed at 80 percent and
        // PartiallyExpanded at 40 percent give three stops. Expanded always sits at the top
        // padding.
        val sheetState = rememberBottomSheetState(
            initialValue = OrderDetailsSheetState.PartiallyExpanded,
            defineValues = {
                // Short screens keep the sheet low; otherwise the anchors depend on the map size
                if (maxHeightState.value < 400.dp) {
                    OrderDetailsSheetState.PartiallyExpanded at offset(percent = 70)
                    OrderDetailsSheetState.Collapsed at offset(percent = 70)
                    OrderDetailsSheetState.Expanded at offset(topPaddingState.value)
                } else if (currentMapSize == MapSize.NONE) {
                    OrderDetailsSheetState.PartiallyExpanded at offset(percent = 40)
                    OrderDetailsSheetState.Collapsed at offset(percent = 40)
                    OrderDetailsSheetState.Expanded at offset(topPaddingState.value)
                } else {
                    OrderDetailsSheetState.Collapsed at offset(percent = 80)
                    OrderDetailsSheetState.PartiallyExpanded at offset(percent = 40)
                    OrderDetailsSheetState.Expanded at offset(topPaddingState.value)
                }
                val partialOffset = values[OrderDetailsSheetState.PartiallyExpanded]
                partiallyExpandedOffset = if (partialOffset != null) {
                    partialOffset.pxToDp(density) + 30.dp
                } else {
                    0.dp
                }
            },
        )
        // The scaffold state wraps the same sheet state that OrderDetailsHeader reads its visible
        // height from.
        val scaffoldState = rememberBottomSheetScaffoldState(sheetState)

        // The map size is stored before refreshValues, so the recomputed anchors see the new size.
        // A change in compact header also triggers a recompute.
        LaunchedEffect(mapSize, isCompactHeader) {
            currentMapSize = mapSize
            sheetState.refreshValues()
        }

        // Swiping the sheet is only enabled while the list is at its top. Until then a drag
        // scrolls the list. The empty drag handle leaves the visible handle to the sticky pull
        // tab.
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetContent = {
                LazyColumn(state = listState) {
                    orderDetailsBodyStickyHeader(clickInteractionSource, stackedNotifications)
                    orderDetailsBody(
                        bodyItems,
                        clickInteractionSource,
                        onOpenReceipt,
                        onCourierChat,
                        onTopUpPartnerClick,
                        footer,
                    )
                }
            },
            modifier = modifier,
            sheetMaxWidth = maxWidth,
            sheetContainerColor = OrdersTheme.colors.background,
            sheetDragHandle = {},
            sheetSwipeEnabled = isListAtTop,
        ) {
            // The header sits behind the sheet and gets the current sheet height, the partial
            // offset and the sheet state for its own sizing.
            OrderDetailsHeader(
                header,
                sheetHeight,
                partiallyExpandedOffset,
                sheetState,
                onHeaderOffsetChanged,
            )
        }
    }
}

/**
 * Turns the sheet state into a visible height for the header lambda. Values below zero are
 * reported through onHeaderOffsetChanged, with their pixel size, the layout height and the raw
 * offset, and the height passed on is floored at 0dp.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
private fun OrderDetailsHeader(
    header: @Composable (Dp, Dp, Dp) -> Unit,
    sheetHeight: Dp,
    partiallyExpandedOffset: Dp,
    sheetState: BottomSheetState<OrderDetailsSheetState>,
    onHeaderOffsetChanged: (Dp, Float, Int, Float) -> Unit,
) {
    Box {
        val density = LocalDensity.current
        // The read of the frequently changing sheet offset happens inside derivedStateOf, so only
        // a change in the derived value triggers recomposition.
        val visibleSheetHeight by remember {
            derivedStateOf {
                val sheetVisibleHeight = sheetState.requireSheetVisibleHeightDp()
                val sheetVisibleHeightPx = with(density) { sheetVisibleHeight.toPx() }
                if (sheetVisibleHeight < 0.dp) {
                    onHeaderOffsetChanged(
                        sheetVisibleHeight,
                        sheetVisibleHeightPx,
                        sheetState.layoutHeight,
                        sheetState.offset,
                    )
                }
                sheetVisibleHeight.coerceAtLeast(0.dp)
            }
        }
        header(visibleSheetHeight, sheetHeight, partiallyExpandedOffset)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.orderDetailsBodyStickyHeader(
    interactionSource: MutableInteractionSource,
    stackedNotifications: @Composable (Modifier) -> Unit,
) {
    // The fixed key keeps the notifications and pull tab pinned as one sticky item ahead of the
    // body items.
    stickyHeader(key = "body_sticky_header_item_key") {
        Box {
            stackedNotifications(
                Modifier
                    .align(Alignment.TopCenter)
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        drawContent()
                        // Cut out the rounded top corners of the pull tab from the notifications
                        val cornerRadius = 28.dp.toPx()
                        val path = Path()
                        path.addRoundRect(
                            RoundRect(
                                left = 0f,
                                top = size.height - cornerRadius,
                                right = size.width,
                                bottom = size.height,
                                topLeftCornerRadius = CornerRadius(cornerRadius, cornerRadius),
                                topRightCornerRadius = CornerRadius(cornerRadius, cornerRadius),
                            ),
                        )
                        drawPath(path, Color.Black, blendMode = BlendMode.DstOut)
                    },
            )
            // The tab has an empty click action with no indication and shares the body's
            // interaction source. It is hidden from accessibility, so screen readers skip the
            // decorative handle.
            OrderDetailsBodyPullTab(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickable(interactionSource = interactionSource, indication = null) {}
                    .semantics { invisibleToUser() },
                content = { BottomSheetDefaults.DragHandle(modifier = Modifier.align(Alignment.Center)) },
            )
        }
    }
}

/**
 * A full-width, 28dp tall strip with only its top corners rounded. It is padded so the centered
 * drag handle sits between the small top and medium bottom spacing.
 */
@Composable
private fun OrderDetailsBodyPullTab(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(28.dp)
            .clip(OrdersTheme.shapes.large.toTopShape())
            .padding(top = OrdersTheme.spacing.small, bottom = OrdersTheme.spacing.medium),
    ) {
        content()
    }
}

/**
 * Emits one keyed list item per body model. A top-up item gets a divider above it, and a divider
 * follows each item except the last. The footer is always added as the final item.
 */
private fun LazyListScope.orderDetailsBody(
    bodyItems: ImmutableList<OrderDetailsBodyItemUiModel>,
    clickInteractionSource: MutableInteractionSource,
    onOpenReceipt: (String) -> Unit,
    onCourierChat: (String) -> Unit,
    onTopUpPartnerClick: (String) -> Unit,
    footer: @Composable () -> Unit,
) {
    itemsIndexed(
        items = bodyItems,
        key = { index, item -> item.toLazyItemKey(index) },
    ) { index, item ->
        if (item is TopUpOrderUiModel) {
            HorizontalDivider(
                thickness = OrdersTheme.spacing.extraSmall,
                color = OrdersTheme.colors.divider.compositeOver(OrdersTheme.colors.background),
            )
        }
        OrderDetailsBodyItem(
            item = item,
            index = index,
            onOpenReceipt = onOpenReceipt,
            onTopUpPartnerClick = onTopUpPartnerClick,
            modifier = Modifier.clickable(interactionSource = clickInteractionSource, indication = null) {},
            onCourierChat = onCourierChat,
        )
        // For [status, offer, address] the status item has no divider because an offer exists. The
        // offer gets one, and the address gets none because it is at lastIndex 2. The any scan
        // runs over the whole list for each item.
        val hideDivider =
            (bodyItems.any { it is PostOrderOfferUiModel } && item is OrderStatusUiModel)
        if (!hideDivider && index < bodyItems.lastIndex) {
            HorizontalDivider(
                thickness = OrdersTheme.spacing.extraSmall,
                color = OrdersTheme.colors.divider.compositeOver(OrdersTheme.colors.background),
            )
        }
    }
    // This key has no index suffix, so it cannot collide with offer item keys, which always end in
    // their index, such as "post_order_offer_item_key1".
    item(key = "post_order_offer_item_key") {
        footer()
    }
}

/**
 * Chooses the composable by the item's runtime type, and any unmatched type renders nothing. The
 * shared clickable modifier is passed to every branch except top-up and courier chat.
 */
@Composable
private fun OrderDetailsBodyItem(
    item: OrderDetailsBodyItemUiModel,
    index: Int,
    onOpenReceipt: (String) -> Unit,
    onTopUpPartnerClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCourierChat: (String) -> Unit,
) {
    when (item) {
        is OrderStatusUiModel -> OrderStatusContentNew(item.content, modifier.testTag("order_details_status"))
        is TopUpOrderUiModel -> TopUpOrderComponent(item, onTopUpPartnerClick)
        is CourierChatUiModel -> CourierChatItem(item, onCourierChat)
        is OrderAddressUiModel -> OrderDetailsSection {
            // The address wrapper's content is converted to the order summary's address model
            // before rendering, with true as the second argument.
            OrderAddressContent(ordersummary.ui.model.OrderAddressUiModel.of(item.content), true, modifier)
        }
        is PostOrderOfferUiModel -> OrdersAdsBannerComponent(item.toCardState(), modifier)
        is OrderReviewUiModel -> OrderReviewContent(item.toOrderReviewContentModel(), modifier)
        is ReceiptOverviewUiModel -> OrderDetailsSection {
            ReceiptOverviewContent(item.content, modifier, onOpenReceipt)
        }
        is HelpCenterUiModel -> HelpCenterItem(item, modifier)
        is BrandSignUpUiModel -> BrandSignupComponent(item, modifier)
        else -> Unit
    }
}

/**
 * The key is a type prefix plus the list index; for example, a receipt at index 5 gives
 * "receipt_overview_item_key5". Types without a branch, such as the courier chat model, use their
 * toString().
 */
private fun OrderDetailsBodyItemUiModel.toLazyItemKey(index: Int): String = when (this) {
    is OrderStatusUiModel -> "order_status_item_key$index"
    is PostOrderOfferUiModel -> "post_order_offer_item_key$index"
    is TopUpOrderUiModel -> "order_top_up_order_item_key$index"
    is OrderAddressUiModel -> "order_address_item_key$index"
    is OrderReviewUiModel -> "order_review_item_key$index"
    is ReceiptOverviewUiModel -> "receipt_overview_item_key$index"
    is HelpCenterUiModel -> "help_center_item_key$index"
    is BrandSignUpUiModel -> "brand_signup_item_key$index"
    else -> toString()
}

/**
 * Only WelvaVex tracking carries a map size. A null header or any other tracking gives NONE, which
 * selects the 40 percent anchors in OrderDetailsContent.
 */
private fun getMapSize(headerSuccessUiModel: OrderDetailsHeaderUiModel?): MapSize {
    val tracking = headerSuccessUiModel?.orderTracking
    return if (tracking is OrderTrackingUiModel.WelvaVexUiModel) {
        tracking.mapSize
    } else {
        MapSize.NONE
    }
}

/**
 * Unwraps the context through baseContext until it reaches an Activity. Enabling sets window
 * brightness to 1f and keeps the screen on. Disabling sets −1f, the window value for no brightness
 * override, and clears the flag.
 */
private fun setMaxBrightness(context: Context, enableBrightness: Boolean) {
    var currentContext = context
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            val window = currentContext.window
            if (enableBrightness) {
                window.attributes.screenBrightness = 1f
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return
            }
            window.attributes.screenBrightness = -1f
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            return
        }
        currentContext = currentContext.baseContext
    }
    // Reached when the wrapper chain ends without an Activity, for example with an application
    // context. The message names the last context examined.
    throw IllegalStateException("Expected an activity context but instead found: $currentContext")
}
