/*
 * Each composable wraps a ready-made bottom sheet and wires its callbacks either to
 * CustomerDetailsEventSender or to the view model, which is imported under the name
 * CustomerDetailsState. The personal details sheet closes through onCloseRequested, which hands
 * the NavHostController to the view model. The two age error sheets instead take onDismissSheet
 * from their caller. The limit sheet's button calls onDismissSheet first and only then asks the
 * sender to go back to the basket, so the sheet is closed before that request goes out.
 */
package checkout.customerdetails.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.CustomerDetailsUiState
import com.renvalio.app.R
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.AgeVerificationErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.InappropriateAgeErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.PersonalDetailsBottomSheetContainer
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import illustrations.IllustrationRes

// The sheets of CustomerDetailsNavHost kept in this file (personal
// details, the age verification limit and age errors).

/** Closes the open sheet; the checkout is read again. */
internal fun onCloseRequested(viewModel: CustomerDetailsState, navController: NavHostController) =
    viewModel.onCloseRequested(navController)

/** The name, phone and (dine-in) table form: saving hands the details to the checkout. */
@Composable
internal fun PersonalDetailsSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = PersonalDetailsBottomSheetContainer(
    displayCustomerDetails = uiState,
    onFormChange = customerDetailComposeActions::onFieldFocused,
    onSubmit = customerDetailComposeActions::onPersonalDetailsDisplayed,
    onDismiss = { onCloseRequested(viewModel, navHostController) },
)

/**
 * Try again runs the resolver on the current uiState and sends the resulting age verification
 * state as a change. Back to basket is a ReturnToBasketReference held by remember with the sender
 * as its key, so recomposition keeps the same callback until the sender itself changes. Dismissal
 * is left entirely to the caller's onDismissSheet.
 */
@Composable
internal fun AgeNotOldEnoughErrorSheet(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
    activeAgeVerificationStateResolver: AgeVerificationResolver,
    uiState: CustomerDetailsUiState,
) = InappropriateAgeErrorBottomSheet(
    modifier = modifier,
    onTryAgain = { customerDetailComposeActions.onAgeVerificationStateChanged(activeAgeVerificationStateResolver.resolve(uiState)) },
    onBackToBasket = remember(customerDetailComposeActions) { ReturnToBasketReference(customerDetailComposeActions) },
    onDismiss = onDismissSheet,
)

/** No attempt is left: the only way on is back to the basket. */
@Composable
internal fun AgeVerificationLimitReachedSheet(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
) = AgeVerificationErrorBottomSheet(
    title = stringResource(R.string.age_verification_limit_reached_error_title),
    description = stringResource(R.string.age_verification_limit_reached_error_body),
    imageRes = IllustrationRes.img_pie_courier_using_app_3_large,
    primaryButtonText = stringResource(R.string.age_verification_back_to_basket_button),
    onPrimaryButtonClicked = {
        onDismissSheet()
        customerDetailComposeActions.onReturnToBasketClicked()
    },
    modifier = modifier,
)
