/*
 * Renders the payment provider list and runs the two-step confirmation when a method is picked:
 * choosing a method in the list opens a confirmation sheet, and confirming the sheet either
 * confirms the method at once or first raises a dialog. paymentProviders owns the saveable state:
 * the picked method, the choice, the one-click flag and the sheet and dialog visibility. The
 * handlers below read and change that state through the setters they are passed. The dialog shows
 * whenever showDialog is true, and its body lists the selection's resolved items.
 */
package app.payments.paymentsoptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.payments.choice.PaymentChoice
import app.payments.confirmation.PaymentMethodConfirmationSheet
import app.payments.confirmation.confirmPaymentMethod
import app.payments.dimens.PaymentProvidersDefaults
import app.payments.event.PaymentProviderUiEvent
import app.payments.event.PaymentUiEvent
import app.payments.header.PaymentProvidersHeader
import app.payments.model.CustomizationStatus
import app.payments.model.DisplayMethod
import app.payments.model.PaymentChoiceState
import app.payments.model.PaymentSelection
import app.payments.resources.R
import app.payments.text.resolveTextResource
import app.theme.AppTheme
import com.privomex.pie.components.DialogActions
import com.privomex.pie.components.pieDialog
import com.privomex.pie.utils.Action
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProvidersList
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.handlePaymentProviderEvent

// Shows the confirmation dialog first when a method that is not selected yet needs confirmation.
private fun showConfirmationOrDialog(
  displayPaymentMethod: DisplayMethod?,
  displayPaymentSelection: PaymentSelection,
  setShowDialog: (Boolean) -> Unit,
  selectedPaymentChoice: PaymentChoice,
  isOneClickPaymentChecked: Boolean,
  onUiAction: (PaymentProviderUiEvent) -> Unit,
  isSavedPaymentMethod: Boolean
) {
  // The dialog is needed only for a method that is not yet selected and whose selection needs
  // confirmation. A null method or an already-selected one takes the direct path below.
  if (displayPaymentMethod != null && !displayPaymentMethod.isSelected && displayPaymentSelection.needsConfirmation) {
    setShowDialog.invoke(true)
  } else {
    // The direct path passes an extra positional true that the dialog's submit path does not pass.
    confirmPaymentMethod(displayPaymentMethod, selectedPaymentChoice, isOneClickPaymentChecked, onUiAction, isSavedPaymentMethod, true, isSelected = displayPaymentSelection.isSelected)
  }
}

/**
 * Draws nothing unless the flag is true. paymentProviders passes its showDialog state as that
 * flag, so the dialog appears exactly while that state is true.
 */
@Composable
public fun showPaymentConfirmationDialog(
  deductionsUnavailable: Boolean,
  deductionsUnavailableTextResourceList: String,
  displayPaymentMethod: DisplayMethod?,
  selectedPaymentChoice: PaymentChoice,
  isOneClickPaymentChecked: Boolean,
  onUiAction: (PaymentProviderUiEvent) -> Unit,
  setShowDialog: (Boolean) -> Unit,
  isSavedPaymentMethod: Boolean,
  isSelected: Boolean
) {
  if (deductionsUnavailable) {
    // This button confirms with the method, choice, one-click flag, callback, the saved-method
    // flag and the selection's isSelected value, as the direct path does.
    val tertiaryAction = Action(stringResource(R.string.customer_details_tertiary_cta_button), { submitPaymentMethod(displayPaymentMethod, selectedPaymentChoice, isOneClickPaymentChecked, onUiAction, isSavedPaymentMethod, isSelected) })
    // The secondary button only hides the dialog and sends no event.
    val secondaryAction = Action(stringResource(R.string.customer_details_secondary_cta_button), { onCancelClick(setShowDialog) })
    // The body string is formatted with the comma-joined item list. Dismissing does nothing, so of
    // the shown handlers only the secondary button sets showDialog back to false.
    pieDialog(DialogActions(primaryAction = tertiaryAction, secondaryAction = secondaryAction, layout = DialogActions.ActionLayout.SideBySide), stringResource(R.string.checkout_details_payment_details_combined_error_dialog_title), body = stringResource(R.string.checkout_details_payment_details_combined_error_dialog_body, deductionsUnavailableTextResourceList), onDismiss = { noOpAction() })
  }
}

private fun submitPaymentMethod(
  displayPaymentMethod: DisplayMethod?,
  selectedPaymentChoice: PaymentChoice,
  isOneClickPaymentChecked: Boolean,
  onUiAction: (PaymentProviderUiEvent) -> Unit,
  isSavedPaymentMethod: Boolean,
  isSelected: Boolean
) {
  confirmPaymentMethod(displayPaymentMethod, selectedPaymentChoice, isOneClickPaymentChecked, onUiAction, isSavedPaymentMethod, isSelected = isSelected)
}

private fun onCancelClick(setShowDialog: (Boolean) -> Unit) {
  setShowDialog.invoke(false)
}

private fun noOpAction() {}

@Composable
public fun paymentProviders(
  displayPaymentSelection: PaymentSelection,
  isDisabled: Boolean,
  isSaveDetailsEnabled: Boolean,
  modifier: Modifier = Modifier,
  onUiAction: (PaymentProviderUiEvent) -> Unit = {},
  selectedPaymentChoice: PaymentChoiceState.Selection = PaymentChoiceState.Selection(CustomizationStatus()),
  onPaymentUiEvent: (PaymentUiEvent) -> Unit = {},
  onDisplayMethodChanged: (DisplayMethod) -> Unit = {},
  onShowDialog: (Boolean) -> Unit = {}
) {
  // Starts from the selection's selected id. It is then overwritten with each method picked in the
  // list.
  var selectedPaymentId by rememberSaveable { mutableStateOf(displayPaymentSelection.selectedPaymentMethodId) }
  var paymentChoice by rememberSaveable { mutableStateOf(PaymentChoice("", "")) }
  val (showDialog, setShowDialog) = rememberSaveable { mutableStateOf(false) }
  val (showConfirmationSheet, setShowConfirmationSheet) = rememberSaveable { mutableStateOf(false) }
  // Each item is resolved to text and the results are joined. For example, items resolving to "Fee
  // A" and "Fee B" give "Fee A, Fee B".
  val feeItemsHeader = displayPaymentSelection.items.map { resolveTextResource(it) }.joinToString(", ")
  // Save-details counts as on if the selection says so, or if the customization marks it as
  // preselected or required.
  val isSaveDetails = displayPaymentSelection.isSaveDetails == true ||
    selectedPaymentChoice.customizationStatus.isSaveDetailsPreselected ||
    selectedPaymentChoice.customizationStatus.isSaveDetailsRequired
  // isSaveDetails is only the starting value here. rememberSaveable keeps the stored flag across
  // recompositions, so later changes to isSaveDetails are ignored, and the list's toggle callback
  // updates the flag instead.
  var isOneClickPaymentChecked by rememberSaveable { mutableStateOf(isSaveDetails) }
  var isSavedPaymentMethod by rememberSaveable { mutableStateOf(false) }
  var displayPaymentMethod by rememberSaveable { mutableStateOf<DisplayMethod?>(null) }
  // This runs on every recomposition. Whenever the selection carries a non-empty choice value, it
  // overwrites paymentChoice, including after the method-picked handler clears it.
  if (displayPaymentSelection.selectedChoiceValue.isNotEmpty()) {
    paymentChoice = PaymentChoice(displayPaymentSelection.selectedChoiceLabel, displayPaymentSelection.selectedChoiceValue)
  }
  // Keyed on the picked method, so the callback fires once per change and is skipped while no
  // method has been picked.
  LaunchedEffect(displayPaymentMethod) {
    displayPaymentMethod?.let { onDisplayMethodChanged.invoke(it) }
  }
  // Inside this provider the flag reads false, and that false value is what is handed to
  // PaymentProvidersList below.
  CompositionLocalProvider(LocalPaymentProvidersFlag provides false) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
      Column(
        modifier = Modifier
          .fillMaxWidth(if (isDisabled) PaymentProvidersDefaults.fillFraction else 1f)
          .fillMaxHeight()
          .padding(AppTheme.spacing.screen.padding)
      ) {
        if (displayPaymentSelection.showHeader) {
          PaymentProvidersHeader(selectedPaymentChoice.customizationStatus.header)
        }
        PaymentProvidersList(
          displayPaymentSelection,
          selectedPaymentChoice.customizationStatus,
          isSaveDetailsEnabled,
          { event ->
            handlePaymentProviderEvent(
              event,
              onUiAction,
              { onPaymentUiEvent.invoke(it) },
              { onPaymentUiEvent.invoke(PaymentUiEvent.PaymentOptionEvent(it)) },
              { method, isSaved ->
                setShowConfirmationSheet.invoke(true)
                // These assignments happen together so that the sheet, which opens in the same
                // step, later confirms with the method just picked and its saved flag.
                isSavedPaymentMethod = isSaved
                displayPaymentMethod = method
                selectedPaymentId = method.id
                paymentChoice = PaymentChoice("", "")
                // Reads selectedPaymentId after the assignment above, so the event carries the new
                // method's id.
                onUiAction.invoke(PaymentProviderUiEvent.PaymentMethodSelected(selectedPaymentId))
              }
            )
          },
          setShowConfirmationSheet,
          Modifier.weight(1f),
          onUiAction,
          LocalPaymentProvidersFlag.current,
          { isOneClickPaymentChecked = it },
          onShowDialog
        )
        PaymentMethodConfirmationSheet(showConfirmationSheet) {
          // Confirming the sheet uses the state current at that moment: the method, the choice,
          // the one-click flag and the saved flag.
          showConfirmationOrDialog(displayPaymentMethod, displayPaymentSelection, setShowDialog, paymentChoice, isOneClickPaymentChecked, onUiAction, isSavedPaymentMethod)
        }
        // showDialog is passed as the visibility flag, and feeItemsHeader fills the dialog body.
        showPaymentConfirmationDialog(showDialog, feeItemsHeader, displayPaymentMethod, paymentChoice, isOneClickPaymentChecked, onUiAction, setShowDialog, isSavedPaymentMethod, displayPaymentSelection.isSelected)
      }
    }
  }
}
