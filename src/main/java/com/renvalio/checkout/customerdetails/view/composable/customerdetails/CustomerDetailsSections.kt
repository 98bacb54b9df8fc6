package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand.CountryCode
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import checkout.customerdetails.nav.BottomSheetType
import notes.NoteType
import pinned.location.PinConfirmationState
import resources.R
import state.AdditionalInfo
import text.LocalizedText
import theme.ThemeValues
import text.resolve
import state.UpsellState

// The customer details form's sections, as CustomerDetailsContent calls them.

/** Whether the form is shown inside a dialog (the wide layout). */
val LocalShowDialog = staticCompositionLocalOf { false }

private val sectionPadding = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)

/** A paid-by-card method: the save card option applies to it. */
class CardPayment(name: String) : CustomerDetailsUiState.SelectedPayment("creditcard", name)

/** The restaurant's name over the form, when the checkout has one. */
@Composable
internal fun CustomerDetailsHeader(header: String) {
    if (header.isNotBlank()) Text(header, modifier = sectionPadding)
}

/** The customer's name and phone, and when the order is wanted. */
@Composable
internal fun OrderDetailsSection(
    displayCustomerDetails: CustomerDetailsUiState,
    onOrderOptionSelected: (BottomSheetType) -> Unit,
    onOrderOptionChanged: (String) -> Unit,
) {
    PersonalDetails(displayCustomerDetails, onSectionClick = onOrderOptionSelected)
    // When the order is wanted: the time chosen, or as soon as possible; tapping it opens the times sheet.
    if (displayCustomerDetails.isSelected) {
        val slot = displayCustomerDetails.availableDates.flatMap { it.slots }.firstOrNull { it.id == displayCustomerDetails.selectedText }
        val asap = displayCustomerDetails.selectedText == displayCustomerDetails.days.firstOrNull()?.label
        Column(sectionPadding.fillMaxWidth().clickable { onOrderOptionSelected(BottomSheetType.FULFILLMENT_TIMES_NEW) }) {
            val title = if (displayCustomerDetails.fulfilmentType == fulfilment.FulfilmentType.COLLECTION) R.string.checkout_details_collection_time else R.string.checkout_details_delivery_time
            FirstLineText(firstLineText = stringResource(title))
            FulfilmentText(ThemeValues.colors.primaryText, if (asap) stringResource(R.string.customer_details_fulfilment_time_asap_text) else slot?.label?.resolve() ?: java.time.OffsetDateTime.parse(displayCustomerDetails.selectedText).toLocalTime().toString())
        }
    }
    // How a delivery order comes (the state's method); the row opens the delivery method sheet. The state holds no drone safety consent.
    if (displayCustomerDetails.fulfillmentType == app.order2.FulfillmentType.DELIVERY) {
        DeliveryMethod(displayCustomerDetails.delivery().method(), consentGiven = false, showError = false, currentBottomSheet = onOrderOptionSelected, onSafetyInformationClicked = {})
    }
}

/**
 * The delivery address: [Address] (only for delivery orders, with its error when
 * it is missing); its row opens the address book, its pin the map.
 */
@Composable
internal fun DeliveryOptionsSection(
    displayCustomerDetails: CustomerDetailsUiState,
    uiStateLocationVerification: PinConfirmationState,
    countryCode: CountryCode,
    loading: Boolean,
    onAddressFieldChanged: (String) -> Unit,
    onUseCurrentLocation: () -> Unit,
    onEditAddress: () -> Unit,
) = Address(displayCustomerDetails, uiStateLocationVerification, countryCode, loading, onClick = onUseCurrentLocation, onOverlineClick = onEditAddress)

/** A note for the courier, the restaurant or the kitchen, with its error. */
@Composable
internal fun NoteSection(
    displayCustomerDetails: CustomerDetailsUiState,
    noteType: NoteType,
    onNoteChanged: (String) -> Unit,
    onNoteFocusChanged: (Boolean) -> Unit,
) {
    val error = when (noteType) {
        NoteType.COURIER -> displayCustomerDetails.courierNotesError
        NoteType.KITCHEN -> displayCustomerDetails.kitchenNotesError
        NoteType.ORDER -> displayCustomerDetails.noteError
    }
    OutlinedTextField(
        value = displayCustomerDetails.note(noteType),
        onValueChange = onNoteChanged,
        label = {
            val title = when (noteType) {
                NoteType.COURIER -> R.string.checkout_details_courier_notes
                NoteType.KITCHEN -> R.string.checkout_details_kitchen_notes
                NoteType.ORDER -> R.string.checkout_details_restaurant_notes
            }
            Text(stringResource(title))
        },
        isError = error,
        modifier = sectionPadding.fillMaxWidth().onFocusChanged { onNoteFocusChanged(it.isFocused) },
    )
}

/** Options of the order itself; the checkout's data has none, so nothing shows. */
@Composable
internal fun OrderOptionsSection(
    displayCustomerDetails: CustomerDetailsUiState,
    onOrderOptionToggled: (Boolean) -> Unit,
) = Unit

/** The payment method chosen for the order, in [PaymentSelect]; tapping its row changes it. */
@Composable
internal fun PaymentMethodSection(
    displayCustomerDetails: CustomerDetailsUiState,
    selectedMethod: CustomerDetailsUiState.SelectedPayment?,
    isLoading: Boolean,
    isEnabled: Boolean,
    onPaymentMethodSelected: (Pair<String, Boolean>) -> Unit,
    onInfoClicked: () -> Unit,
) {
    PaymentSelect(displayCustomerDetails, onClick = { if (isEnabled && !isLoading) onPaymentMethodSelected((selectedMethod?.type ?: "") to true) })
}

/** The phone number as typed, with its error. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PhoneNumberSection(
    displayCustomerDetails: CustomerDetailsUiState,
    sheetState: SheetState?,
    onFocusChanged: (Boolean) -> Unit,
    onNumberChanged: (String) -> Unit,
    onCleared: () -> Unit,
) {
    OutlinedTextField(
        value = displayCustomerDetails.phone.number,
        onValueChange = onNumberChanged,
        label = { Text(stringResource(R.string.customer_details_phone_label)) },
        isError = displayCustomerDetails.phoneNumberError,
        modifier = sectionPadding.fillMaxWidth().onFocusChanged { onFocusChanged(it.isFocused) },
    )
}

/** A membership offered with the order. */
@Composable
internal fun UpsellSection(
    upsell: UpsellState.Shown,
    onUpsellToggled: (Boolean) -> Unit,
    onOptionSelected: (String) -> Unit,
    onTermsClicked: () -> Unit,
    onPlanSelected: (String) -> Unit,
    onDismissed: () -> Unit,
    onDetailsClicked: () -> Unit,
    onLinkClicked: () -> Unit,
    onShown: () -> Unit,
) {
    Row(sectionPadding, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = upsell.isSelected, onCheckedChange = onUpsellToggled)
        Column {
            Text(upsell.title)
            Text(upsell.description, modifier = Modifier.clickable(onClick = onDetailsClicked))
        }
    }
}

/** The marketing consent: [MarketingCheckbox]. */
@Composable
internal fun MarketingConsentSection(
    displayCustomerDetails: CustomerDetailsUiState,
    isVisible: Boolean,
    onConsentChanged: (Boolean) -> Unit,
    onInfoClicked: () -> Unit,
    onLinkClicked: () -> Unit,
) {
    if (isVisible) MarketingCheckbox(LocalizedText.Resource(R.string.customer_details_marketing_consent), onCheckedChange = onConsentChanged)
}

/** Whether the card paid with is saved. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SaveCardSection(
    displayCustomerDetails: CustomerDetailsUiState,
    sheetState: SheetState?,
    onSaveCardChanged: (Boolean) -> Unit,
    onCardNicknameChanged: (String) -> Unit,
    onInfoClicked: () -> Unit,
) {
    Row(sectionPadding, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = displayCustomerDetails.cardSaving.saveCard, onCheckedChange = onSaveCardChanged)
        Text(stringResource(R.string.customer_details_save_card))
    }
}

/**
 * The voucher section: the voucher row ([VoucherUpdate]), which opens the voucher
 * sheet ([onSheetEvent], shown in [sheetState]) and takes an applied voucher off
 * ([onVoucherCodeChanged]); codes are applied from the sheet, not here ([onApplyVoucher] unused).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VoucherSection(
    displayCustomerDetails: CustomerDetailsUiState,
    onVoucherCodeChanged: (String) -> Unit,
    onApplyVoucher: (String) -> Unit,
    errorMessage: String,
    onSheetEvent: (BottomSheetType) -> Unit = {},
    sheetState: SheetState? = null,
) {
    VoucherUpdate(displayCustomerDetails, sheetState = sheetState, onSheetEvent = onSheetEvent, onVoucherCodeChanged = onVoucherCodeChanged)
    if (errorMessage.isNotBlank()) Text(errorMessage, modifier = sectionPadding)
}

/** Extra information about the order. */
@Composable
internal fun AdditionalInfoSection(info: AdditionalInfo) {
    Text(info.text, modifier = sectionPadding)
}

/**
 * The age check the order needs, in [AgeVerificationRow]: the check still to do
 * ([ageVerificationState]), or once done the check that passed; tapping it starts the check.
 */
@Composable
internal fun AgeVerificationSection(
    ageVerificationState: AgeVerificationState,
    showSuggestions: Boolean,
    displayCustomerDetails: CustomerDetailsUiState,
    onAgeVerificationChanged: (AgeVerificationState) -> Unit,
) {
    val check = displayCustomerDetails.ageVerification ?: return
    if (!check.showCheck) return
    val state = if (check.isCompleted) displayCustomerDetails.ageVerificationState else ageVerificationState
    AgeVerificationRow(state, displayWarning = !check.isCompleted, displayCustomerDetails, onDateOfBirthRequired = onAgeVerificationChanged)
}

/** The form's footer. */
@Composable
internal fun CustomerDetailsFooter(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier.fillMaxWidth().padding(16.dp)) { content() }
}

/** The thin divider between the form's sections; the same in the narrow and the wide layout. */
@Composable
internal fun DividerThin(showSuggestions: Boolean) = DividerThin()

/** The wide divider before a note. */
@Composable
internal fun DividerWide(modifier: Modifier) = DividerWide(true, modifier)
