/*
 * Hosts the customer details screen and every checkout bottom sheet in one navigation graph. A
 * single bottom sheet navigator backs both the nav controller and the modal sheet layout, so each
 * bottomSheet destination opens as a modal sheet over the screen. Navigation can be started from
 * two places: routes collected from the composition-wide navigator, and sheet types published by
 * the view model. Both only call navigate on the same controller. UI state from the view model is
 * reduced to a plain CustomerDetailsUiState and handed to the sheets, either as a read value or as
 * a State for them to read themselves.
 */
package checkout.customerdetails.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager as J_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import app.checkout.action.ComposeUiState
import app.checkout.action.RefreshEvent
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.BenefitsType
import app.checkout.state.CustomerDetailsUiState
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryBenefitExtensionSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.OneTimePurchaseInfoBottomSheet
import checkout.customerdetails.nav.BottomSheetType.*
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen
import navigator.LocalNavigator

/**
 * This NavHost is responsible for handling Routes within the CustomerDetails' composable
 * It uses a [BottomSheetNavigator] to add Composables to the Customer Details' NavHost
 * that live within a [BottomSheet] rather than a standard [composable]
 */
@Composable
internal fun CustomerDetailsNavHost(
    customerDetailComposeActions: CustomerDetailsEventSender,
    isCommercialPartnership: Boolean,
    activeAgeVerificationStateResolver: AgeVerificationResolver,
    modifier: Modifier = Modifier,
    viewModel: CustomerDetailsState = viewModel(),
    onDismissed: () -> J_2? = { null },
    onFinished: () -> Unit = {},
) {
    // The same navigator instance must reach both rememberNavController and
    // ModalBottomSheetLayout; if the layout got a different one, bottomSheet destinations would
    // have nowhere to be drawn.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navHostController =
        rememberNavController(
            bottomSheetNavigator
        )

    // Navigation requests published through the composition are forwarded to this NavHost.
    val navigator = LocalNavigator.current
    // Keyed on the navigator, so collection restarts only if a different navigator is provided.
    // collect suspends for as long as this effect stays in the composition, forwarding each
    // emitted route in order.
    LaunchedEffect(navigator) {
        navigator.routes.collect { route -> navHostController.navigate(route) }
    }

    // Any value other than Loaded, such as a loading state, resolves to a default
    // CustomerDetailsUiState(). Sheets never see a null or half-loaded state.
    val composeUiState = viewModel.customerDetailComposeUiState.collectAsState()
    // derivedStateOf means readers recompose only when the resolved value changes. The holder
    // itself is passed to most sheets so they read it lazily, while uiState is read here during
    // composition.
    val uiStateHolder = remember { derivedStateOf { composeUiState.resolveUiState() } }
    val uiState by uiStateHolder
    // Drives the two benefit sheets below, which render only when this value has the matching
    // subtype.
    val bottomSheetContent by remember { derivedStateOf { uiState.benefitsType } }

    // The effect is keyed on this value, so it runs again only when the view model exposes a
    // different value.
    val bottomSheetType by viewModel.bottomSheetType
    // Whatever consume() yields is navigated to only if it is non-null and not in the excluded
    // set. For example, a consumed TIPPING does nothing, even though a separate TIPPING_INFO route
    // exists below.
    LaunchedEffect(bottomSheetType) {
        bottomSheetType
            .consume()
            ?.takeIf(BottomSheetType::isRouteAllowedInSheet)
            ?.route
            ?.let(navHostController::navigate)
    }

    // Zero corner radius, zero elevation and unspecified colours are passed in place of the
    // layout's own values, so the look of each sheet comes from its content.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = RoundedCornerShape(0.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Unspecified,
        sheetContentColor = Color.Unspecified,
        scrimColor = Color.Unspecified,
    ) {
        // The start destination is the nested graph, whose own start is the screen, so opening
        // this host first shows CustomerDetailsScreen. All sheet routes sit in that nested graph.
        NavHost(
            navController = navHostController,
            startDestination = CUSTOMER_DETAILS_SCREEN_NAV.route
        ) {
            navigation(
                startDestination = CUSTOMER_DETAILS_SCREEN.route,
                route = CUSTOMER_DETAILS_SCREEN_NAV.route
            ) {
                // Entering slides the screen leftward into view and leaving slides it rightward,
                // each over 300 ms.
                composable(
                    route = CUSTOMER_DETAILS_SCREEN.route,
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Left,
                            tween(300)
                        )
                    },
                    exitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Right,
                            tween(300)
                        )
                    }
                ) {
                    // The isCommercialPartnership parameter is passed as isButtonEnabled.
                    // onDismissed returns null unless the caller supplies one.
                    CustomerDetailsScreen(
                        viewModel = viewModel,
                        customerDetailComposeActions = customerDetailComposeActions,
                        isButtonEnabled = isCommercialPartnership,
                        activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
                        showActivityProvider = onDismissed,
                        onBackPressedCallback = onFinished
                    )
                }
                // Unlike most sheets, this one gets the current uiState value, so this content
                // lambda recomposes whenever the resolved state changes.
                bottomSheet(route = PERSONAL_DETAILS.route) {
                    PersonalDetailsSheet(
                        customerDetailComposeActions = customerDetailComposeActions,
                        viewModel = viewModel,
                        navHostController = navHostController,
                        uiState = uiState,
                    )
                }
                bottomSheet(route = FULFILLMENT_TIMES.route) {
                    // The call returns a function, which is then invoked with the sheet's column
                    // scope and the back stack entry. Sibling sheets written as X(...)(this, it)
                    // follow the same pattern.
                    FulfillmentTimeSheet(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)(this, it)
                }

                bottomSheet(route = FULFILLMENT_TIMES_NEW.route) {
                    FulfillmentTimeSheetAlt(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)(this, it)
                }

                bottomSheet(route = TIPPING_INFO.route) {
                    SimpleDetailsSheet(viewModel, navHostController, uiStateHolder)(this, it)
                }
                bottomSheet(route = COURIER_NOTES.route) {
                    // A new sheet object is built each time this content composes, and showSheet
                    // is called on it with the back stack entry.
                    with(CourierSheet(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)) { showSheet(it) }
                }

                bottomSheet(route = ORDER_NOTES.route) {
                    with(OrderSheet(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)) { showSheet(it) }
                }

                bottomSheet(route = KITCHEN_NOTES.route) {
                    with(KitchenSheet(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)) { showSheet(it) }
                }
                bottomSheet(route = ORDER_SUMMARY.route) {
                    with(SummarySheet(customerDetailComposeActions, modifier, viewModel, navHostController, uiStateHolder)) { showSheet(it) }
                }
                bottomSheet(route = DEPOSIT_INFO.route) {
                    CustomerDetailsSheetContent(modifier, customerDetailComposeActions, viewModel, navHostController, uiStateHolder)(this, it)
                }

                bottomSheet(route = DELIVERY_FEE_INFO.route) {
                    DefaultSheetContent(modifier, viewModel, navHostController)(this, it)
                }
                bottomSheet(route = DELIVERY_FEE_CHANGE.route) {
                    PromoSheetContent(modifier, viewModel, navHostController)(this, it)
                }
                bottomSheet(route = DELIVERY_FREE_INFO.route) {
                    // Uses the loaded state's isCommercialPartnership, not this function's
                    // parameter. For example, true and false gives false, so the close-only
                    // content is shown.
                    if (showsFreeDeliveryTerms(
                            uiState.isCommercialPartnership,
                            uiState.shouldShowFreeDeliveryTermsAndConditions
                        )
                    ) {
                        FreeDeliveryTermsSheetContent(customerDetailComposeActions, modifier, viewModel, navHostController, uiStateHolder)(this, it)
                    } else {
                        CloseSheetContent(modifier, customerDetailComposeActions)(this, it)
                    }
                }

                // This route always shows the close-only content, whatever the state.
                bottomSheet(route = RESTRICTED_ITEMS_VOUCHER_INFO.route) {
                    CloseSheetContent(modifier, customerDetailComposeActions)(this, it)
                }

                // This is the only sheet given the age verification resolver together with the
                // state holder.
                bottomSheet(route = AGE_VERIFICATION_GENERIC_ERROR.route) {
                    ReturnToBasketSheetContent(modifier, customerDetailComposeActions, activeAgeVerificationStateResolver, viewModel, navHostController, uiStateHolder)(this, it)
                }

                bottomSheet(route = AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR.route) {
                    // Dismissing pops this sheet and sends a refresh to the view model through
                    // closeCustomerDetails.
                    AgeNotOldEnoughErrorSheet(
                        onDismissSheet = { closeCustomerDetails(viewModel, navHostController) },
                        modifier = modifier,
                        customerDetailComposeActions = customerDetailComposeActions,
                        activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
                        uiState = uiState,
                    )
                }

                // Shares the pop-and-refresh dismissal of the not-old-enough sheet but receives no
                // UI state.
                bottomSheet(route = AGE_VERIFICATION_VERIFICATION_LIMIT_REACHED_ERROR.route) {
                    AgeVerificationLimitReachedSheet(
                        onDismissSheet = { closeCustomerDetails(viewModel, navHostController) },
                        modifier = modifier,
                        customerDetailComposeActions = customerDetailComposeActions,
                    )
                }

                // If the benefits type is null or another subtype, the route still opens but the
                // sheet draws nothing. Closing goes through onCloseRequested rather than
                // closeCustomerDetails.
                bottomSheet(route = ONE_TIME_PURCHASE_INFO.route) {
                    (bottomSheetContent as? BenefitsType.OneTimePurchaseInfo)?.let { info ->
                        OneTimePurchaseInfoBottomSheet(info.oneTimePurchase, info.showQuestion3, customerDetailComposeActions, modifier) {
                            onCloseRequested(viewModel, navHostController)
                        }
                    }
                }

                // Same guard as the one-time purchase sheet: only a DeliveryBenefitExtension value
                // gives it content.
                bottomSheet(route = DELIVERY_BENEFIT_EXTENSION.route) {
                    (bottomSheetContent as? BenefitsType.DeliveryBenefitExtension)?.let { extension ->
                        DeliveryBenefitExtensionSheet(extension.benefitExtensionOption, extension.freeDeliveryOption, customerDetailComposeActions, modifier) {
                            onCloseRequested(viewModel, navHostController)
                        }
                    }
                }
                bottomSheet(route = SERVICE_FEE_INFO.route) {
                    CustomerDetailsSheetFirst(modifier, viewModel, navHostController)(this, it)
                }
                bottomSheet(route = DELIVERY_FEE_LEGAL_INFO.route) {
                    CustomerDetailsSheetSecond(modifier, viewModel, navHostController)(this, it)
                }
                bottomSheet(route = JET_PAY.route) {
                    PaymentSheetContent(customerDetailComposeActions, viewModel, navHostController, uiStateHolder)(this, it)
                }
                bottomSheet(route = DELIVERY_METHOD.route) {
                    DeliveryMethodSheet(viewModel, navHostController, customerDetailComposeActions, uiStateHolder)(this, it)
                }
            }
        }
    }
}

/**
 * The safe cast turns every non-Loaded value into the default state.
 */
private fun State<ComposeUiState>.resolveUiState(): CustomerDetailsUiState =
    (value as? ComposeUiState.Loaded)?.uiState ?: CustomerDetailsUiState()

@Composable
private fun activityViewModel(): CustomerDetailsState {
    val context = LocalContext.current
    return (
        if (context is ViewModelStoreOwner) {
            context
        } else {
            error(
                "Context is not a ViewModelStoreOwner. " +
                    "Make sure your Activity extends ComponentActivity."
            )
        }
        ).let { viewModelStoreOwner ->
        viewModel(viewModelStoreOwner = viewModelStoreOwner)
    }
}

/**
 * popBackStack's result is ignored, so RefreshEvent is sent even when nothing was popped.
 */
private fun closeCustomerDetails(viewModel: CustomerDetailsState, navHostController: NavHostController) {
    // Popping first removes the top entry, which is the sheet that requested the close, before the
    // view model is told to refresh.
    navHostController.popBackStack()
    viewModel.sendUiEvent(RefreshEvent)
}

/**
 * This is true only when both flags are true; the other three combinations pick the close-only
 * content for the free delivery route.
 */
internal fun showsFreeDeliveryTerms(
    isCommercialPartnership: Boolean,
    shouldShowFreeDeliveryTermsAndConditions: Boolean
): Boolean = isCommercialPartnership && shouldShowFreeDeliveryTermsAndConditions

/**
 * Used by the bottomSheetType effect: these five types are never navigated to from there. The set
 * is rebuilt on each call.
 */
private fun BottomSheetType.isRouteAllowedInSheet(): Boolean =
    this !in setOf(
        BottomSheetType.NOTHING,
        BottomSheetType.TIPPING,
        BottomSheetType.VOUCHER,
        BottomSheetType.DATE_OF_BIRTH_VERIFICATION,
        BottomSheetType.SMALL_ORDER_FEE_INFO,
    )
