package checkout.customerdetails.nav

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.checkout.action.CustomerDetailsField
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.BenefitsType
import app.checkout.state.CustomerDetailsUiState
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeChangeBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeLegalInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFreeInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryMethodBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.GenericErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.InappropriateAgeErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.PaymentSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.RestrictedVouchersInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CourierDeliveryMethod
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.PersonalDetails
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.PurchaseBreakdown
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import notes.NoteType

// The sheets of CustomerDetailsNavHost, as it calls them. The first commit's sheet slots
// (CourierSheet, DefaultSheetContent, ...) and most sheets they show stay pending: each takes other
// arguments than its caller passes. The sheets in the build are shown as they are; the others
// plainly, from the form's own sections.

/** Closes the open sheet; the checkout is read again. */
internal fun onCloseRequested(viewModel: CustomerDetailsState, navController: NavHostController) =
    viewModel.onCloseRequested(navController)

@Composable
private fun SimpleSheet(title: String, onClose: () -> Unit, content: @Composable () -> Unit = {}) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title)
        content()
        TextButton(onClick = onClose) { Text("Close") }
    }
}

@Composable
internal fun PersonalDetailsSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("Personal details", { onCloseRequested(viewModel, navHostController) }) { PersonalDetails(uiState) }

/** The order's fulfilment times: picking one sets it. */
@Composable
internal fun FulfillmentTimeSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("Delivery time", { onCloseRequested(viewModel, navHostController) }) {
    uiState.fulfilmentTimes.forEach { time ->
        TextButton(onClick = {
            customerDetailComposeActions.onFulfilmentTimeChanged(time)
            onCloseRequested(viewModel, navHostController)
        }) { Text(time) }
    }
}

@Composable
internal fun FulfillmentTimeSheetAlt(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = FulfillmentTimeSheet(customerDetailComposeActions, viewModel, navHostController, uiState)

@Composable
internal fun SimpleDetailsSheet(
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("Tips go to your courier in full.", { onCloseRequested(viewModel, navHostController) })

@Composable
private fun NoteSheet(
    field: CustomerDetailsField,
    noteType: NoteType,
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) {
    var note by remember { mutableStateOf(uiState.note(noteType)) }
    SimpleSheet(noteType.name.lowercase().replaceFirstChar { it.uppercase() } + " note", { onCloseRequested(viewModel, navHostController) }) {
        OutlinedTextField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth())
        Button(onClick = {
            customerDetailComposeActions.updateFieldNote(field, note)
            onCloseRequested(viewModel, navHostController)
        }) { Text("Save") }
    }
}

@Composable
internal fun CourierSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = NoteSheet(CustomerDetailsField.NOTE_COURIER, NoteType.COURIER, customerDetailComposeActions, viewModel, navHostController, uiState)

@Composable
internal fun OrderSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = NoteSheet(CustomerDetailsField.NOTE, NoteType.ORDER, customerDetailComposeActions, viewModel, navHostController, uiState)

@Composable
internal fun KitchenSheet(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = NoteSheet(CustomerDetailsField.NOTE_KITCHEN, NoteType.KITCHEN, customerDetailComposeActions, viewModel, navHostController, uiState)

@Composable
internal fun SummarySheet(
    onDismissSheet: () -> Unit,
    customerDetailComposeActions: CustomerDetailsEventSender,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("Order summary", onDismissSheet) {
    PurchaseBreakdown(uiState, onItemClicked = customerDetailComposeActions::onBreakdownItemClicked, sheetState = null, onExpanded = {})
}

@Composable
internal fun CustomerDetailsSheetContent(
    onDismissSheet: () -> Unit,
    customerDetailComposeActions: CustomerDetailsEventSender,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("The deposit on bottles and cans is refunded when you return them.", onDismissSheet)

@Composable
internal fun DefaultSheetContent(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = DeliveryFeeInfoBottomSheet(modifier = modifier, onDismiss = onDismissSheet)

@Composable
internal fun PromoSheetContent(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = DeliveryFeeChangeBottomSheet(modifier = modifier, onDismissClick = onDismissSheet)

@Composable
internal fun FreeDeliveryTermsSheetContent(
    customerDetailComposeActions: CustomerDetailsEventSender,
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = DeliveryFreeInfoBottomSheet(
    minOrderValue = "",
    onTermsAndConditionsClick = customerDetailComposeActions::onFreeDeliveryTermsAndConditionsClicked,
    modifier = modifier,
    onDismiss = onDismissSheet,
)

@Composable
internal fun CloseSheetContent(
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
) = RestrictedVouchersInfoBottomSheet(modifier = modifier, onDismiss = customerDetailComposeActions::onDismissClicked)

@Composable
internal fun ReturnToBasketSheetContent(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
    activeAgeVerificationStateResolver: AgeVerificationResolver,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = GenericErrorBottomSheet(
    modifier = modifier,
    onTryAgainClicked = { customerDetailComposeActions.onAgeVerificationStateChanged(activeAgeVerificationStateResolver.resolve(uiState)) },
    onBackToBasketClicked = customerDetailComposeActions::onEmailClicked,
    onDismiss = onDismissSheet,
)

@Composable
internal fun AgeNotOldEnoughErrorSheet(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
    activeAgeVerificationStateResolver: AgeVerificationResolver,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = InappropriateAgeErrorBottomSheet(
    modifier = modifier,
    onTryAgain = { customerDetailComposeActions.onAgeVerificationStateChanged(activeAgeVerificationStateResolver.resolve(uiState)) },
    onBackToBasket = customerDetailComposeActions::onEmailClicked,
    onDismiss = onDismissSheet,
)

@Composable
internal fun AgeVerificationLimitReachedSheet(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = SimpleSheet("You have reached the limit of age verification attempts.", onDismissSheet) {
    TextButton(onClick = customerDetailComposeActions::onEmailClicked) { Text("Back to basket") }
}

@Composable
internal fun OneTimePurchaseInfoSheet(
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    customerDetailComposeActions: CustomerDetailsEventSender,
    uiState: CustomerDetailsUiState,
    bottomSheetContent: () -> BenefitsType?,
) = SimpleSheet("Free delivery on this order.", { onCloseRequested(viewModel, navHostController) })

@Composable
internal fun DeliveryBenefitExtensionSheet(
    uiState: CustomerDetailsUiState,
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = SimpleSheet("Extend your free delivery.", { onCloseRequested(viewModel, navHostController) })

@Composable
internal fun CustomerDetailsSheetFirst(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = PaymentSheet(modifier = modifier, onDismiss = onDismissSheet)

@Composable
internal fun CustomerDetailsSheetSecond(
    onDismissSheet: () -> Unit,
    modifier: Modifier,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
) = DeliveryFeeLegalInfoBottomSheet(modifier = modifier, onDismiss = onDismissSheet)

@Composable
internal fun PaymentSheetContent(
    customerDetailComposeActions: CustomerDetailsEventSender,
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    uiState: CustomerDetailsUiState,
) = SimpleSheet("Pay with your saved payment method.", { onCloseRequested(viewModel, navHostController) })

@Composable
internal fun DeliveryMethodSheet(
    viewModel: CustomerDetailsState,
    navHostController: NavHostController,
    customerDetailComposeActions: CustomerDetailsEventSender,
    uiState: CustomerDetailsUiState,
) = DeliveryMethodBottomSheet(
    deliveryMethod = CourierDeliveryMethod(),
    closeBottomSheet = { onCloseRequested(viewModel, navHostController) },
    setDeliveryMethod = customerDetailComposeActions::onDeliveryMethodChanged,
)
