/*
 * Hosts the payment options flow as one navigation graph inside a bottom-sheet layout, so full
 * screens and modal sheets share a single back stack. Navigation requests arrive from the view
 * model as one-off events, are parked in saveable state, and are carried out by a launched effect
 * that then clears them. The options screen and bank list are ordinary destinations, while the
 * info and unsupported-payment panels are sheet destinations that close by popping the back stack.
 * The view model, initial selection and UI-action callback are passed down to the destinations
 * that use them, so user actions leave this graph through that one callback.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import payments.bottomsheet.JetPlusCashUnsupportedBottomSheet
import payments.bottomsheet.PaymentOptionCashChangeSelectionBottomSheet
import payments.bottomsheet.JetPlusPaymentUnsupportedBottomSheet as UnsupportedBottomSheet
import payments.bottomsheet.findOutMoreBottomSheet
import payments.bottomsheet.showAfterPayInstructions
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_BANK_LIST_SCREEN
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_SCREEN
import com.renvalio.payments.paymentproviders.view.activities.PaymentOptionsRoute.PAYMENT_OPTIONS_SCREEN_NAV
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import events.ObserveAsEvents
import selection.PaymentSelection
import paymentsoptions.PaymentOptionsScreen
import polling.NavigationAction
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent as PaymentProviderUiAction

/**
 * Builds the whole graph; displayPaymentSelection is the starting selection, and
 * paymentOptionsScreenUiAction is how screens and sheets report actions to the caller.
 */
@Composable
internal fun PaymentOptionsTopLevel(
    isLargeScreen: Boolean,
    viewModelPaymentPartners: PaymentProvidersViewModel,
    displayPaymentSelection: PaymentSelection,
    paymentOptionsScreenUiAction: (PaymentProviderUiAction) -> Unit,
) {
    // The sheet navigator must be created first and given to the nav controller, otherwise
    // bottomSheet destinations would have no navigator to display them.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController = rememberNavController(bottomSheetNavigator)

    // Holds the pending navigation action until it has been handled
    val navActionState = rememberSaveable { mutableStateOf<NavigationAction?>(null) }

    // Slide transitions used by the bank list screen
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = remember {
        { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300)) }
    }
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = remember {
        { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300)) }
    }

    // Each emitted action is only stored here, so the navigation itself runs in the effect below
    // rather than inside the event collector.
    ObserveAsEvents(viewModelPaymentPartners.navigationAction) { navAction ->
        navActionState.value = navAction
    }

    // Keyed on the pending action, so the effect restarts whenever a new action is stored and
    // again when it is reset to null, which then does nothing.
    LaunchedEffect(navActionState.value) {
        // Clearing the value after handling is what lets an identical action emitted later trigger
        // navigation again, since the key changes from null back to that action.
        navActionState.value?.let {
            when(it) {
                is NavigationAction.Navigate -> {
                    navController.navigate(it.route)
                }
                is NavigationAction.PopAndNavigate -> {
                    // Popping first replaces the current destination instead of stacking the new
                    // one on top, so Back skips the popped screen.
                    navController.popBackStack()  // Pops the current route
                    navController.navigate(it.route)  // Navigates to the new route
                }
            }
            // Reset navigation action after handling
            navActionState.value = null
        }
    }

    // Elevation, sheet background, content colour and scrim are all transparent, so the layout
    // adds no visible surface or dimming of its own and any look comes from the sheet content.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
        scrimColor = Color.Transparent,
        content = {

            NavHost(navController, startDestination = PAYMENT_OPTIONS_SCREEN_NAV.route) {
                // The host starts at this nested graph, which in turn opens on the main payment
                // options screen.
                navigation(
                    startDestination = PAYMENT_OPTIONS_SCREEN.route,
                    route = PAYMENT_OPTIONS_SCREEN_NAV.route,
                ) {
                    composable(route = PAYMENT_OPTIONS_SCREEN.route) {
                        PaymentOptionsScreen(
                            viewmodel = viewModelPaymentPartners,
                            initialSelectedPayment = displayPaymentSelection,
                            isLargeScreen = isLargeScreen,
                            paymentOptionsScreenUiAction = paymentOptionsScreenUiAction,
                        )
                    }
                    // Only the bank list uses the custom transitions: it slides in from the start
                    // edge and out toward the end edge over 300 ms, while other destinations keep
                    // the host defaults.
                    composable(
                        route = PAYMENT_OPTIONS_BANK_LIST_SCREEN.route,
                        enterTransition = enterTransition,
                        exitTransition = exitTransition,
                    ) {
                        // Back from the bank list is handled by popping this destination,
                        // returning to whatever entry lies below it, normally the options screen.
                        PaymentOptionsBankList(
                            viewModelPaymentPartners,
                            initialSelectedPayment = displayPaymentSelection,
                            isLargeScreen = isLargeScreen,
                            navigateToPreviousScreen = { navController.popBackStack() },
                            paymentOptionsScreenUiAction = paymentOptionsScreenUiAction,
                        )
                    }
                    // Every sheet below closes by popping its own entry, which the sheet navigator
                    // treats as hiding the sheet.
                    bottomSheet(route = PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN.route) {
                        findOutMoreBottomSheet(
                            onDismiss = { navController.popBackStack() },
                        )
                    }
                    bottomSheet(route = PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN.route){
                        showAfterPayInstructions(
                            onDismiss = { navController.popBackStack() },
                        )
                    }
                    // Receives the non-provider details of the selection passed in at composition,
                    // not any selection made later on screen.
                    bottomSheet(route = PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET.route) {
                        PaymentOptionCashChangeSelectionBottomSheet(
                            viewModelPaymentPartners = viewModelPaymentPartners,
                            paymentDetails = displayPaymentSelection.nonProviderPaymentDetails,
                            onUiAction = paymentOptionsScreenUiAction,
                            onDismiss = { navController.popBackStack() },
                        )
                    }

                    // Unlike onDismiss, onFinish does not touch the back stack; it sends
                    // Dismissed(false) to the caller so the host can close the flow.
                    bottomSheet(route = PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET.route) {
                        UnsupportedBottomSheet(
                            viewModel = viewModelPaymentPartners,
                            onDismiss = { navController.popBackStack() },
                            onFinish = { paymentOptionsScreenUiAction(PaymentProviderUiAction.Dismissed(false)) },
                            onUiAction = paymentOptionsScreenUiAction,
                        )
                    }
                    // Same pattern as the sheet above but without an onFinish path, so it can only
                    // be closed by popping or by actions sent through onUiAction.
                    bottomSheet(route = PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET.route){
                        JetPlusCashUnsupportedBottomSheet(
                            viewModel = viewModelPaymentPartners,
                            onDismiss = { navController.popBackStack() },
                            onUiAction = paymentOptionsScreenUiAction,
                        )
                    }
                }

            }
        },
    )
}
