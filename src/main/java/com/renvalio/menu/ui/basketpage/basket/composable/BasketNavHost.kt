/*
 * Shows the basket page as a navigation host whose start screen is the basket, with bottom sheet
 * destinations for notes, substitutions and fee explanations, all inside one modal bottom sheet
 * layout. The view model's basketRoute drives it: each new route value leads to one navigate call,
 * and each sheet reads its data by casting the current route to its own route type. When the sheet
 * returns to hidden, the route in the view model is cleared. Sheets that close themselves pop the
 * nav back stack, which hides the sheet and so clears the route.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import basketfees.BasketFeeClickListeners
import app.basket.notes.BasketNotesScreen
import app.membership.state.MembershipState as JetPlusState
import text.resolve
import app.theme.AppTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import app.wrapper.ContentWrapper
import com.privomex.pie.utils.pxToDp
import com.renvalio.imageprovider.DishImageRequest
import app.basket.route.BagFeeInfoRoute
import app.basket.route.BasketUiModel
import app.basket.route.DepositFeeInfoRoute
import app.basket.route.NoRoute
import app.basket.route.NotesRoute
import app.basket.route.ServiceFeeInfoRoute
import app.basket.route.SmallOrderFeeInfoRoute
import app.basket.route.SubstitutionRoute
import com.renvalio.menu.ui.basketpage.basketsubstitutions.composable.BasketSubstitutionsScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet
import ui.basketfees.BagFeeInfo as BagFeeInfoBottomSheet
import ui.basketfees.DepositInfoBottomSheet
import ui.basketfees.ServiceFeeInfo as ServiceFeeInfoBottomSheet

/**
 * Builds the sheet state, navigator and controller once per composition, then wires view model
 * state into the basket screen and the sheets; uiModel, listeners and the plus-membership callback
 * pass straight through to BasketScreen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BasketNavHost(
    uiModel: BasketUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String,
    basketFeeClickListeners: BasketFeeClickListeners,
    viewModel: MenuViewModel,
    windowSizeClass: WindowSizeClass,
    isPlusMember: Boolean,
    modifier: Modifier = Modifier,
    onJetPlusMessageClick: (JetPlusState.Purchasable) -> Unit
) {
    // With skipHalfExpanded set to true, a sheet goes from hidden straight to expanded and never
    // rests half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The navigator is keyed on sheetState, so a new one is created only if the sheet state object
    // changes.
    val sheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    // Passing the bottom sheet navigator here is what lets the bottomSheet destinations below be
    // shown in the modal layout instead of as full screens.
    val navHostController = rememberNavController(sheetNavigator)

    // The pair is taken apart into two lambdas and used only for the basket screen destination;
    // the sheets keep the layout's own animation.
    val (enterTransition, exitTransition) = createNavTransitions()

    val snackbarEvent by viewModel.snackBarEvent.observeAsState()
    val showNotesTip by viewModel.showNotesTip.observeAsState()
    // Read on every recomposition without consuming it, so it serves both as the effect key below
    // and as the data the sheet destinations cast to their route types.
    val basketRoute = viewModel.basketRoute.value.peekContent()

    // Navigates once to each new route, NoRoute stays on the current screen
    LaunchedEffect(basketRoute) {
        // If the route was already handled, this returns null and nothing happens, so
        // recompositions with the same route do not navigate twice.
        viewModel.basketRoute.value.getContentIfNotHandled()
            ?.let { targetRoute ->
                if (targetRoute is NoRoute) return@let
                // The route's routeAddress must equal one of the destination strings registered in
                // the NavHost below for navigation to find a screen.
                navHostController.navigate(targetRoute.routeAddress)
            }
    }

    // Keyed on the sheet's settled value, so this runs each time the sheet finishes opening or
    // closing, and also on first composition because the sheet starts hidden.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            // Clearing here means a route that was shown and dismissed does not stay as the
            // current route.
            viewModel.clearBasketRoute()
        }
    }

    ContentWrapper {
        // The scrim darkens the basket behind an open sheet at 55 percent black, while the sheet's
        // own background stays transparent so each sheet paints its own surface.
        ModalBottomSheetLayout(
            sheetNavigator,
            sheetShape = AppTheme.shapes.bottomSheet,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.55f)
        ) {
            NavHost(
                navController = navHostController,
                startDestination = "BASKET_SCREEN_ROUTE"
            ) {
                composable(
                    route = "BASKET_SCREEN_ROUTE",
                    enterTransition = enterTransition,
                    exitTransition = exitTransition
                ) {
                    BasketScreen(
                        modifier = modifier,
                        uiModel = uiModel,
                        getDishImageUri = getDishImageUri,
                        viewModel = ViewModelEntries(
                            snackBarEvent = snackbarEvent,
                            showNotesTip = showNotesTip,
                            clearSnackEvents = viewModel::clearSnackEvents,
                            showNotesTipAction = viewModel::showNotesTip
                        ),
                        basketFeeClickListeners = basketFeeClickListeners,
                        windowSizeClass = windowSizeClass,
                        isTablet = windowSizeClass.widthSizeClass != WindowWidthSizeClass.Compact,
                        onJetPlusMessageClick = onJetPlusMessageClick
                    )
                }

                bottomSheet("NOTES_ROUTE") {
                    // The cast needs the current route to still be a NotesRoute while this sheet
                    // is composed; every sheet below has the same requirement for its own route
                    // type.
                    NotesBottomSheet(
                        data = basketRoute as NotesRoute,
                        navController = navHostController
                    )
                }

                bottomSheet("SUBSTITUTION_ROUTE") {
                    SubstitutionBottomSheet(
                        data = basketRoute as SubstitutionRoute,
                        navController = navHostController
                    )
                }

                bottomSheet("BAG_FEE_ROUTE") {
                    BagFeeInfoBottomSheet(data = basketRoute as BagFeeInfoRoute)
                }

                bottomSheet("DEPOSIT_FEE_ROUTE") {
                    DepositFeeInfoBottomSheet(data = basketRoute as DepositFeeInfoRoute)
                }

                bottomSheet("SERVICE_FEE_ROUTE") {
                    ServiceFeeInfoBottomSheet(data = basketRoute as ServiceFeeInfoRoute)
                }

                bottomSheet("SMALL_ORDER_FEE_ROUTE") {
                    SmallOrderFeeInfoBottomSheet(
                        data = basketRoute as SmallOrderFeeInfoRoute,
                        navController = navHostController
                    )
                }
            }
        }
    }
}

/**
 * Dismissing the notes screen pops the back stack, which closes the sheet.
 */
@Composable
fun NotesBottomSheet(
    data: NotesRoute,
    navController: NavController
) = BasketNotesScreen(
    uiModel = data.uiModel,
    onDismiss = {
        navController.popBackStack()
    }
)

@Composable
fun BagFeeInfoBottomSheet(
    data: BagFeeInfoRoute,
    modifier: Modifier = Modifier
) {
    // Paints the theme surface color behind the content and pads it above the navigation bar,
    // since the sheet background is transparent.
    BagFeeInfoBottomSheet(
        headerText = data.headerText,
        modifier = modifier.background(AppTheme.colors.surface)
            .windowInsetsPadding(WindowInsets.navigationBars)
    )
}

@Composable
fun DepositFeeInfoBottomSheet(
    data: DepositFeeInfoRoute,
    modifier: Modifier = Modifier
) = DepositInfoBottomSheet(
    headerText = data.depositInfo.get().headerText.resolve(),
    descriptionText = data.depositInfo.get().bodyText.resolve(),
    termsUrl = data.depositInfo.get().termsUrl,
    modifier = modifier.background(AppTheme.colors.surface)
        .windowInsetsPadding(WindowInsets.navigationBars)
)

@Composable
fun ServiceFeeInfoBottomSheet(
    data: ServiceFeeInfoRoute,
) {
    // Passes the route's header and body text through with no background or inset modifier, unlike
    // the other fee sheets.
    ServiceFeeInfoBottomSheet(
        bodyText = data.bodyText,
        headerText = data.headerText
    )
}

@Composable
fun SubstitutionBottomSheet(
    data: SubstitutionRoute,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    val basketSubstitutionsParams = data.params

    // BoxWithConstraints provides maxHeight, the full height available to the sheet, which the
    // full-height check compares against.
    BoxWithConstraints {
        val density = LocalDensity.current
        val fullBottomSheetHeight = maxHeight
        // Holds the last measured content height in pixels; it starts at 0, so the first check
        // always finds the sheet not full height.
        var bottomSheetHeightInPx by remember { mutableIntStateOf(0) }
        var isSheetFullHeight by remember { mutableStateOf(false) }

        // Both values are the status bar's top inset, converted from pixels with pxToDp and the
        // current density.
        val topInsetPadding = pxToDp(WindowInsets.statusBars.getTop(density), density)
        val topInset = pxToDp(WindowInsets.statusBars.getTop(density), density)

        // The sheet counts as full height once it reaches the space below the status bar
        LaunchedEffect(bottomSheetHeightInPx) {
            val bottomSheetHeight = with(density) { bottomSheetHeightInPx.toDp() }
            // For example, with maxHeight 800dp, a 24dp status bar and content measured at 776dp,
            // 776 + 24 >= 800 gives true, so the content gains 24dp of top padding to clear the
            // status bar.
            isSheetFullHeight = bottomSheetHeight + topInset >= fullBottomSheetHeight
        }

        BasketSubstitutionsScreen(
            basketItems = basketSubstitutionsParams.basketItems,
            substitutionPreference = basketSubstitutionsParams.substitutionPreference,
            updateSubstitutionChanges = { basketChanges ->
                basketSubstitutionsParams.updateSubstitutionChanges(basketChanges)
                navController.popBackStack()
            },
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .windowInsetsPadding(WindowInsets.navigationBars),
            contentModifier = Modifier
                .onSizeChanged { bottomSheetHeightInPx = it.height }
                .padding(
                    top = if (!isSheetFullHeight) 0.dp else topInsetPadding
                )
        )
    }
}

@Composable
fun SmallOrderFeeInfoBottomSheet(
    data: SmallOrderFeeInfoRoute,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // The route's feeValue becomes the label, and closing pops the back stack to hide the sheet.
    SmallOrderFeeInfoBottomSheet(
        modifier = modifier.background(AppTheme.colors.surface)
            .windowInsetsPadding(WindowInsets.navigationBars),
        label = data.feeValue,
        onClose = {
            navController.popBackStack()
        }
    )
}

/**
 * Returns 300 millisecond slide animations: entering content slides in from the start edge and
 * exiting content slides out toward the end edge, with the layout direction deciding which side is
 * start.
 */
fun createNavTransitions(): Pair<
        (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition),
        (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)
        > {
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            tween(300)
        )
    }

    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.End,
            tween(300)
        )
    }

    return enterTransition to exitTransition
}
