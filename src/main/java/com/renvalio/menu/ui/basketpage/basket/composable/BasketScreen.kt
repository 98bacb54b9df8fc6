/*
 * Renders the basket page in Compose. BasketScreen sets up the shared toast host, accessibility
 * title announcements and lifecycle observers, then hands the Scaffold body to
 * BasketScreenHandler, which switches on uiModel.state between the empty screen, a reorder shimmer
 * and the full content. In the complete state, BasketContent builds one LazyColumn through a fixed
 * sequence of LazyListScope extensions; each adds keyed rows only when its part of BasketUiModel
 * is present. A snackbar event from the view model goes through SnackBar onto the shared
 * PieToastHostState and is cleared afterwards, while ScrollToOffScreenAddedItem asks a scroll
 * controller for a target whenever the item count changes.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import adaptive.AdaptiveContainer
import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.menu.requirement.MealRequirement as BannerMessageUiModel
import bannermessageui.BannerMessage
import basketfees.BasketFeeClickListeners
import basket.checkout.BasketToCheckoutButton as BasketFooter
import basketitem.BasketItemUiModel
import basketitem.composable.BasketItem
import app.basket.route.BasketLoadState
import app.basket.route.BasketUiModel
import summary.BasketSummaryUiModel
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.components.PieToastHost
import com.privomex.pie.components.PieToastHostState
import com.privomex.pie.components.TopBarContent.TitleContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.rememberPieToastHostState
import com.privomex.pie.utils.Action
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.adapter.composable.BasketRemainingAmountFreeDeliveryBanner
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.BrandedCrossSell
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSell
import com.renvalio.menu.ui.basketpage.basketsubstitutions.composable.BasketSubstitution
import com.renvalio.menu.ui.basketpage.basketsummary.composable.BasketSummary as basketSummary
import crosssell.CrossSellContentUiModel
import domain.StampCardState
import model.DisplayCrossSell
import state.CrossSellUiState
import app.basket.BadgeLayout as CrossSellDisplayType
import events.ConsumableEvent as Event
import app.basket.FreeDeliveryRemainingAmount
import listutils.mapList
import app.membership.state.MembershipState.Purchasable
import menuresources.MenuStrings
import tordevex.JetTabLayout
import servicetypetogglemodel.TordeVexOrigin
import servicetypetogglemodel.TordeVexUiModel
import app.basket.event.SnackbarEvent
import stampcard.StampCardDiscountToggleUiModel
import stampcardui.StampCardDiscountToggle
import substitution.SubstitutionCardUiModel
import app.theme.AppTheme
import uitext.asString

/**
 * Shows the service tabs above the empty-basket view. The tabs appear only when tordeVexUiModel is
 * the Visible variant; any other variant shows the empty view alone.
 */
@Composable
internal fun BasketEmptyScreenContent(
    tordeVexUiModel: TordeVexUiModel,
    modifier: Modifier = Modifier,
) {
    // The dispatcher owner may be absent from the composition, so the dispatcher is nullable, and
    // the empty-screen click then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Column(
        modifier = modifier,
    ) {
        (tordeVexUiModel as? TordeVexUiModel.Visible)?.let {
            // A selected tab is passed on with TordeVexOrigin.Basket as its origin, the same
            // origin the list version of these tabs uses.
            JetTabLayout(
                tabs = it.tabs,
                modifier =
                    Modifier
                        .background(AppTheme.colors.background)
                        .padding(AppTheme.spacing.content().size),
                onTabSelected = { tab -> it.onTabSelected(tab, TordeVexOrigin.Basket) },
            )
        }

        // The empty-screen button triggers the same handling as a system back press.
        BasketEmptyScreen(clickListener = { backDispatcher?.onBackPressed() })
    }
}

/**
 * Basket page main view
 *
 * @param uiModel represents UI model for the basket page
 * @param getDishImageUri suspended function to get dish image Uri
 */
@Composable
internal fun BasketScreen(
    uiModel: BasketUiModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    basketFeeClickListeners: BasketFeeClickListeners,
    viewModel: ViewModelEntries,
    windowSizeClass: WindowSizeClass,
    isTablet: Boolean,
    modifier: Modifier = Modifier,
    onJetPlusMessageClick: (Purchasable) -> Unit,
) {
    // One toast host state is shared: SnackBar writes toasts into it and SnackBarHost in the
    // Scaffold slot displays them.
    val snackBarHostState = rememberPieToastHostState()
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Wide-screen layout needs both a smallest width of at least 600dp and landscape. A 700dp
    // device held in portrait gives false, so its content keeps full width.
    val isWideScreen =
        LocalConfiguration.current.smallestScreenWidthDp >= 600 &&
            isLandscape
    val lifecycleOwner = LocalLifecycleOwner.current
    // Counts ON_RESUME events. It starts at 0, so AnnounceTitle stays silent until the first
    // resume, and each later resume changes the value and sends the announcement again.
    var announceCount by remember { mutableIntStateOf(0) }
    // The flag is held here, above BasketScreenHandler, so reorder errors are shown once per
    // remembered screen even while the handler switches between load states.
    var isReorderErrorShown by remember { mutableStateOf(false) }

    // Keyed on Unit, so clearSnackEvents runs once each time this screen enters composition, not
    // on recomposition.
    LaunchedEffect(Unit) { viewModel.clearSnackEvents() }

    // Re-announce the title each time the screen is resumed
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Only resume events count. The first resume after composition sets
                    // announceCount to 1, which enables the announcement.
                    announceCount++
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a re-keyed or departed composition from receiving
        // further lifecycle events.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on uiModel.state, so the destroy observer is removed and re-added whenever the load
    // state changes. The lambda captures the uiModel that was current when the state last changed;
    // a new uiModel with the same state does not replace it.
    DisposableEffect(uiModel.state) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    uiModel.logGetAddMoreItemsEventWhenEmpty()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // AnnounceTitle recomposes when announceCount changes and sends the basket toolbar title as
    // the spoken text.
    AnnounceTitle(
        message = stringResource(MenuStrings.basket_toolbar_title),
        announceCount = announceCount,
    )

    // AdaptiveContainer takes the window size class, while BasketScreenHandler separately narrows
    // content using isWideScreen from the configuration.
    AdaptiveContainer(windowSizeClass = windowSizeClass) {
        val contentColor = AppTheme.colors.content
        // System-bar insets are applied on the Scaffold. The Scaffold's own contentPadding is
        // forwarded, and only the complete state uses it.
        Scaffold(
            modifier =
                modifier
                    .background(AppTheme.colors.background)
                    .windowInsetsPadding(WindowInsets.systemBars),
            topBar = { TopBar() },
            snackbarHost = {
                SnackBarHost(
                    pieToastHostState = snackBarHostState,
                    state = uiModel.state,
                )
            },
            contentColor = contentColor,
        ) { contentPadding ->
            SnackBar(
                snackEvent = viewModel.snackBarEvent,
                pieToastHostState = snackBarHostState,
                clearSnackEvents = viewModel.clearSnackEvents,
            )
            // canShowNotesTip ends up as each basket item's isRestricted flag. showNotesTipAction
            // is called while the complete state composes.
            BasketScreenHandler(
                uiModel = uiModel,
                isWideScreen = isWideScreen,
                contentPadding = contentPadding,
                basketFeeClickListeners = basketFeeClickListeners,
                getDishImageUri = getDishImageUri,
                canShowNotesTip = viewModel.showNotesTip,
                showNotesTip = viewModel.showNotesTipAction,
                isTablet = isTablet,
                onJetPlusMessageClick = onJetPlusMessageClick,
                onReorderErrorShown = { isReorderErrorShown = true },
                isReorderErrorShown = isReorderErrorShown,
            )
        }
    }
}

/**
 * Chooses the body for uiModel.state. EMPTY shows the reorder errors once and then the empty
 * screen. LOADING_REORDER shows only a shimmer. COMPLETE shows the errors, calls showNotesTip, and
 * stacks the scrolling content above the checkout footer.
 */
@Composable
internal fun BasketScreenHandler(
    uiModel: BasketUiModel,
    isWideScreen: Boolean,
    contentPadding: PaddingValues,
    basketFeeClickListeners: BasketFeeClickListeners,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    canShowNotesTip: Boolean?,
    showNotesTip: () -> Unit,
    isTablet: Boolean,
    onJetPlusMessageClick: (Purchasable) -> Unit,
    modifier: Modifier = Modifier,
    onReorderErrorShown: () -> Unit = {},
    isReorderErrorShown: Boolean = false,
) {
    // On wide screens each section takes half the width, centred by the column's alignment. For
    // example, a 1200dp-wide landscape window gives 600dp of content.
    val contentModifier = Modifier.fillMaxWidth(if (isWideScreen) 0.5f else 1.0f)

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Reorder errors are not shown while LOADING_REORDER is active, so the remembered flag
        // stays false until the empty or complete state arrives.
        when (uiModel.state) {
            BasketLoadState.EMPTY -> {
                ShowReorderErrorDialog(isReorderErrorShown, uiModel, isTablet, onReorderErrorShown)
                BasketEmptyScreenContent(uiModel.tordeVexUiModel, contentModifier)
            }

            BasketLoadState.LOADING_REORDER -> {
                BasketReorderProgressShimmer(contentModifier)
            }

            BasketLoadState.COMPLETE -> {
                ShowReorderErrorDialog(isReorderErrorShown, uiModel, isTablet, onReorderErrorShown)
                // Called directly from composition, so it runs on every recomposition of this
                // branch, not just once.
                showNotesTip()
                // The Scaffold's contentPadding is applied only in this branch; the empty and
                // loading states are not padded by it.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(contentPadding)
                            .testTag("TAG_BASKET_ITEMS_LIST"),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // weight(1f) gives the list all the height left after the footer, so the
                    // footer stays at the bottom while the list scrolls.
                    BasketContent(
                        uiModel = uiModel,
                        basketFeeClickListeners = basketFeeClickListeners,
                        getDishImageUri = getDishImageUri,
                        canShowNotesTip = canShowNotesTip,
                        modifier = contentModifier.weight(1.0f),
                        onJetPlusMessageClick = onJetPlusMessageClick,
                    )
                    // No footer is drawn when the checkout button model is null.
                    uiModel.basketToCheckoutBtnUiModel?.let {
                        BasketFooter(it, Modifier.shadow(12.dp), contentModifier)
                    }
                }
            }
        }
    }
}

/**
 * Returns before any effect when itemUiModel is null. Otherwise the effect is keyed on the item
 * count, so it reruns only when items are added or removed, not when quantities change. The
 * default controller starts from an empty id set bound to the same listState.
 */
@Composable
internal fun ScrollToOffScreenAddedItem(
    listState: LazyListState,
    uiModel: BasketUiModel,
    scrollController: BasketScrollController = rememberBasketScrollState(emptySet(), listState),
) {
    val items = uiModel.itemUiModel ?: return

    LaunchedEffect(items.size) {
        val scrollInfo = scrollController.computeScrollInfo(uiModel)
        // An index of -1 means there is no target. Any other index is scrolled to together with
        // its offset in pixels.
        if (scrollInfo.index != -1) {
            listState.scrollToItem(scrollInfo.index, scrollInfo.offset)
        }
        // The ids are stored after the scroll, so computeScrollInfo always compares against the
        // previous run. For example, going from ids {1,2} to {1,2,3} leaves previousSet as {1,2}
        // during the computation and as {1,2,3} afterwards.
        scrollController.previousSet = items.mapList { it.data.itemId }.toSet()
    }
}

/**
 * When the flag is false, this calls showReorderErrors during composition and then sets the flag
 * through onReorderErrorShown, so later recompositions skip it. It is only as once-only as the
 * caller's remembered flag.
 */
@Composable
private fun ShowReorderErrorDialog(
    isReorderErrorShown: Boolean,
    uiModel: BasketUiModel,
    isTablet: Boolean,
    onReorderErrorShown: () -> Unit,
) {
    if (!isReorderErrorShown) {
        uiModel.showReorderErrors(isTablet)
        onReorderErrorShown()
    }
}

/**
 * Turns a one-shot snackbar event into a toast. The effect restarts when peekContent changes. If
 * getContentIfNotHandled returns null, or the message is null, the effect ends without calling
 * clearSnackEvents. Otherwise the action callback runs only on ActionPerformed, and
 * clearSnackEvents runs after either outcome.
 */
@Composable
internal fun SnackBar(
    snackEvent: Event<out SnackbarEvent>?,
    pieToastHostState: PieToastHostState,
    clearSnackEvents: () -> Unit,
) {
    // Resources are read during composition because composition locals cannot be read inside the
    // effect's coroutine.
    val resources = LocalContext.current.resources
    LaunchedEffect(snackEvent?.peekContent()) {
        val event = snackEvent?.getContentIfNotHandled() ?: return@LaunchedEffect
        val message = event.message ?: return@LaunchedEffect
        // The result is awaited before the when, so the click and clearSnackEvents both happen
        // only after showToast returns.
        val result =
            pieToastHostState.showToast(
                message = message.asString(resources),
                actionLabel = event.actionLabel?.asString(resources),
                duration = event.duration,
            )
        when (result) {
            SnackbarResult.Dismissed -> Unit
            SnackbarResult.ActionPerformed -> event.click()
        }
        clearSnackEvents()
    }
}

/**
 * Lifts toasts by a fixed 84dp in the COMPLETE state and by the theme's bottom spacing in every
 * other state.
 */
@Composable
internal fun SnackBarHost(
    pieToastHostState: PieToastHostState,
    state: BasketLoadState,
    modifier: Modifier = Modifier,
) {
    val bottomPadding = if (state == BasketLoadState.COMPLETE) 84.dp else AppTheme.spacing.bottom.size
    PieToastHost(
        pieToastHostState,
        modifier
            .padding(bottom = bottomPadding)
            .testTag("TAG_SNACKBAR_HOST"),
    )
}

/**
 * Draws the basket title with a back arrow. The arrow's click goes to the back dispatcher, if one
 * is present, and its label is the up content description string.
 */
@Composable
internal fun TopBar(modifier: Modifier = Modifier) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val upContentDescription = stringResource(MenuStrings.up_content_description)

    PieTopAppBar(
        navigation =
            TopBarNavigation
                .BackNavigation(
                    action =
                        Action(
                            label = upContentDescription,
                            onClick = {
                                backDispatcher?.onBackPressed()
                            },
                        ),
                ),
        content = TitleContent.RegularTitle(stringResource(MenuStrings.basket_toolbar_title)),
    )
}

/**
 * Sends a window-state-changed accessibility event carrying message, but only when announceCount
 * is above zero and the accessibility manager is enabled. SideEffect runs after every successful
 * recomposition of this function, so a change such as 1 to 2 after another resume sends the
 * message again.
 */
@Composable
internal fun AnnounceTitle(
    message: String,
    announceCount: Int,
) {
    if (announceCount > 0) {
        val manager =
            LocalContext.current.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        SideEffect {
            if (manager.isEnabled) {
                // The event's text list holds the spoken content, and message is its only entry.
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                event.text.add(message)
                manager.sendAccessibilityEvent(event)
            }
        }
    }
}

/**
 * Builds the scrolling basket list and layers a sync overlay and the scroll helper over it in one
 * Box. Sections are added in a fixed order: service tabs, banner, stamp card toggle, substitution
 * card, free-delivery banner, items, cross sell, then summary. Each helper adds nothing when its
 * model is null.
 */
@Composable
internal fun BasketContent(
    uiModel: BasketUiModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    canShowNotesTip: Boolean?,
    modifier: Modifier = Modifier,
    onJetPlusMessageClick: (Purchasable) -> Unit,
) {
    // The LazyColumn and ScrollToOffScreenAddedItem share this state, so the helper scrolls the
    // same list that is shown.
    val listState = rememberLazyListState()

    Box(modifier) {
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background),
            state = listState,
        ) {
            addTordeVexUiModelComponent(uiModel.tordeVexUiModel)
            addBannerMessageComponent(uiModel.bannerMessage)
            addStampCardDiscountToggleUiModelComponent(uiModel.stampCardDiscountToggleUiModel)
            addSubstitutionCardUiModelComponent(uiModel.substitutionCardUiModel)
            addFreeDeliveryRemainingAmountComponent(uiModel.freeDeliveryRemainingAmount)
            addBasketItemsComponent(uiModel.itemUiModel, canShowNotesTip)
            addCrossSellContentUiModelComponent(uiModel.crossSellContentUiModel, getDishImageUri)
            addSummaryUiModelComponent(uiModel.summaryUiModel, basketFeeClickListeners, onJetPlusMessageClick)
        }
        // Drawn after the LazyColumn inside the Box, so the overlay sits above the list.
        BasketProgressOverlay(uiModel.isBasketSync)
        ScrollToOffScreenAddedItem(listState, uiModel)
    }
}

/**
 * Fixed string keys here and in the other section helpers must not collide with any basket item
 * id, because all of them share one LazyColumn.
 */
internal fun LazyListScope.addBannerMessageComponent(bannerMessage: BannerMessageUiModel?) {
    if (bannerMessage != null) {
        item(key = "banner message") {
            BannerMessage(bannerMessage)
        }
    }
}

/**
 * Adds up to two rows: a nested cross sell when crossSell is set and a branded cross sell when
 * brandedCrossSell is set. Each is checked on its own, so either, both or neither may appear.
 */
internal fun LazyListScope.addCrossSellContentUiModelComponent(
    uiModel: CrossSellContentUiModel?,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
) {
    if (uiModel != null) {
        uiModel.crossSell?.let { crossSell ->
            item(key = "cross sell") {
                // The DisplayCrossSell flag is fixed to false and the second callback is a no-op,
                // so only item additions are wired here.
                CrossSell(
                    CrossSellUiState(DisplayCrossSell(crossSell.title, crossSell.items, false), CrossSellDisplayType.NESTED, crossSell.itemStates),
                    { _, _, _ -> },
                    crossSell.onItemAdd,
                    Modifier.animateItem(),
                )
            }
        }
        uiModel.brandedCrossSell?.let { brandedCrossSell ->
            item(key = "branded cross sell") {
                BrandedCrossSell(
                    brandedCrossSell.items,
                    getDishImageUri,
                    brandedCrossSell.onItemAdd,
                    brandedCrossSell.title,
                    Modifier.animateItem(),
                )
            }
        }
    }
}

/**
 * Adds the free-delivery banner, padded by the content spacing at start, end and bottom but not at
 * the top.
 */
internal fun LazyListScope.addFreeDeliveryRemainingAmountComponent(freeDeliveryRemainingAmount: FreeDeliveryRemainingAmount?) {
    if (freeDeliveryRemainingAmount != null) {
        item(key = "free delivery remaining") {
            val bottomPadding = AppTheme.spacing.content().size
            BasketRemainingAmountFreeDeliveryBanner(
                freeDeliveryRemainingAmount.message,
                Modifier.padding(
                    start = AppTheme.spacing.content().size,
                    end = AppTheme.spacing.content().size,
                    bottom = bottomPadding,
                ),
            )
        }
    }
}

internal fun LazyListScope.addBasketItemsComponent(
    uiModel: List<BasketItemUiModel>?,
    canShowNotesTip: Boolean?,
) {
    if (uiModel != null) {
        // Adds one row per item, keyed by itemId, which lets animateItem track moves and removals.
        // Duplicate itemIds would make the lazy list throw. The delete button and swipe removal
        // both call onDeleteClick.
        itemsIndexed(
            items = uiModel,
            key = { _, item -> item.data.itemId },
        ) { index, item ->
            BasketItem(
                item.data,
                removeListener = item.onDeleteClick,
                removeSwipedItemClickListener = item.onDeleteClick,
                clickListener = item.onItemClick,
                notesClickListener = item.onAddNotesClick,
                onCounterIncreaseListener = item.onIncreaseQuantity,
                onCounterDecreaseListener = item.onDecreaseQuantity,
                onNotesTipShown = item.onNotesTipShown,
                modifier = Modifier.animateItem(),
                isRestricted = canShowNotesTip,
            )
            // Dividers go only between rows. With 3 items, indices 0 and 1 get a divider and index
            // 2 does not.
            if (index.isNotLastIndex(uiModel.size)) {
                Divider(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.spacing.content().size),
                    color = AppTheme.colors.divider,
                    thickness = 1.dp,
                )
            }
        }
    }
}

/**
 * Adds the service tabs as a list row only for the Visible variant; null or any other variant adds
 * nothing.
 */
internal fun LazyListScope.addTordeVexUiModelComponent(uiModel: TordeVexUiModel?) {
    (uiModel as? TordeVexUiModel.Visible)?.let { toggle ->
        item(key = "service toggle") {
            JetTabLayout(
                tabs = toggle.tabs,
                modifier = Modifier.padding(AppTheme.spacing.content().size),
                onTabSelected = { tab -> toggle.onTabSelected(tab, TordeVexOrigin.Basket) },
            )
        }
    }
}

/**
 * The row is added whenever the model is non-null, but its content renders only for the Available
 * state. onShown runs from a LaunchedEffect, so it fires each time the Available content enters
 * composition, for example when the row scrolls back into view.
 */
internal fun LazyListScope.addStampCardDiscountToggleUiModelComponent(stampCardDiscountToggleUiModel: StampCardDiscountToggleUiModel?) {
    if (stampCardDiscountToggleUiModel != null) {
        item(key = "stamp card toggle") {
            val isAvailable by remember {
                derivedStateOf { stampCardDiscountToggleUiModel.state is StampCardState.Available }
            }
            if (stampCardDiscountToggleUiModel.state is StampCardState.Available) {
                LaunchedEffect(isAvailable) {
                    stampCardDiscountToggleUiModel.onShown()
                }
                StampCardDiscountToggle(
                    stampCardDiscountToggleUiModel.state,
                    Modifier.padding(horizontal = AppTheme.spacing.content().size),
                    stampCardDiscountToggleUiModel.onToggle,
                )
            }
        }
    }
}

/**
 * Passes the card's icon, label, preference and click handler straight to BasketSubstitution.
 */
internal fun LazyListScope.addSubstitutionCardUiModelComponent(substitutionCardUiModel: SubstitutionCardUiModel?) {
    if (substitutionCardUiModel != null) {
        item(key = "substitution card") {
            BasketSubstitution(
                substitutionCardUiModel.leadingIconRes,
                substitutionCardUiModel.labelStringRes,
                substitutionCardUiModel.substitutionPreference,
                substitutionCardUiModel.onClick,
            )
        }
    }
}

/**
 * The summary is the last row. It passes the fee listeners and the membership message click
 * through to the summary composable.
 */
internal fun LazyListScope.addSummaryUiModelComponent(
    summaryUiModel: BasketSummaryUiModel?,
    basketFeeClickListeners: BasketFeeClickListeners,
    onJetPlusMessageClick: (Purchasable) -> Unit,
) {
    if (summaryUiModel != null) {
        item(key = "basket summary") {
            basketSummary(
                summaryUiModel,
                basketFeeClickListeners,
                Modifier.animateItem(),
                onJetPlusMessageClick,
            )
        }
    }
}

/**
 * True for every index before the last one. For a size of 1, index 0 gives 0 < 0, which is false.
 */
private fun Int.isNotLastIndex(size: Int): Boolean = this < size - 1
