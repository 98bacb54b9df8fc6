/*
 * Shows a sheet of payment providers and lets the user pick one, choose an entry from that
 * provider's dropdown if it has one, and set a save checkbox. The picked provider, its label, the
 * dropdown entry, the checkbox and the continue flag are held in saveable state. Two effects keep
 * this state in step with the caller: one copies a dropdown entry from the incoming selection, and
 * the other reports each newly picked provider. Pressing continue either submits the choice
 * through submitPaymentSelection or first opens a confirmation dialog when the picked provider is
 * unsupported.
 */
package app.payments.paymentsoptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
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
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ActionDialog
import com.privomex.pie.components.DialogActions
import com.privomex.pie.utils.Action
import app.theme.AppTheme
import dropdown.DropdownData
import paymenterrors.unsupportedOptionName
import paymentevents.PaymentProviderUiEvent
import paymentlayout.SheetDimensions
import paymentmodel.PaymentOption
import paymentmodel.PaymentProviderOption
import paymentmodel.PaymentProvidersData
import paymentmodel.PaymentProvidersState
import paymentmodel.PaymentSelection
import paymentoptions.ContinueButton
import paymentoptions.PaymentProviderList
import paymentoptions.submitPaymentSelection
import paymentres.R

@Composable
public fun LegacyPaymentProviders(
    displayPaymentSelection: PaymentSelection,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (PaymentProviderUiEvent) -> Unit = {},
    providersState: PaymentProvidersState.Loaded = PaymentProvidersState.Loaded(PaymentProvidersData()),
    onProviderSelected: (PaymentOption) -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // rememberSaveable reads the incoming label only when first composed, so later changes to
    // displayPaymentSelection.selectedLabel do not overwrite this value.
    var selectedLabel by rememberSaveable { mutableStateOf(displayPaymentSelection.selectedLabel) }
    // An entry with an empty display name counts as no dropdown entry chosen, and the continue
    // logic below checks for exactly that.
    var dropdownData by rememberSaveable { mutableStateOf(DropdownData("", "")) }
    val (showCombinedErrorDialog, setShowCombinedErrorDialog) = rememberSaveable { mutableStateOf(false) }
    // Continue stays disabled until the user picks something in the provider list.
    val (isContinueEnabled, setContinueEnabled) = rememberSaveable { mutableStateOf(false) }
    val providers = providersState.data.providers
    // Builds the comma-separated list shown in the dialog body, for example "A, B" for two
    // unsupported options.
    val unsupportedNames = displayPaymentSelection.unsupportedOptions
        .map { unsupportedOptionName(it) }
        .joinToString(", ")
    // The checkbox starts checked if any one of three holds: the selection's save flag is true
    // (null counts as false), saving is the default, or saving is required.
    val isInitiallyChecked = displayPaymentSelection.isSaveSelected == true ||
        providersState.data.isSaveDefault ||
        providersState.data.isSaveRequired
    var isChecked by rememberSaveable { mutableStateOf(isInitiallyChecked) }
    val isProcessing by rememberSaveable { mutableStateOf(false) }
    // Starts as null on every first composition and is set only by the list's selection callback.
    var selectedProvider by rememberSaveable { mutableStateOf<PaymentOption?>(null) }

    // This runs when the selection's dropdown key or display name changes, so while the selection
    // carries a dropdown display name, it then replaces the current dropdown entry.
    LaunchedEffect(displayPaymentSelection.dropdownKey, displayPaymentSelection.dropdownDisplayName) {
        // A blank display name leaves whatever dropdown entry is already stored in place.
        if (displayPaymentSelection.dropdownDisplayName.length > 0) {
            dropdownData = DropdownData(
                displayPaymentSelection.dropdownKey,
                displayPaymentSelection.dropdownDisplayName,
            )
        }
    }

    // Keyed on the provider itself, so choosing an equal provider again does not call
    // onProviderSelected a second time. A restored value is reported again when composition starts
    // anew.
    LaunchedEffect(selectedProvider) {
        val provider = selectedProvider
        if (provider != null) {
            onProviderSelected(provider)
        }
    }

    CompositionLocalProvider(LocalShowPlaceholder provides false) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When enabled, the column takes the sheet's height fraction; otherwise it takes the
            // full height.
            Column(
                modifier = Modifier
                    .fillMaxHeight(if (enabled) SheetDimensions.heightFraction else 1.0f)
                    .fillMaxSize()
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.checkout_details_payment_screen_payments_title),
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                    style = AppTheme.typography.sectionTitle,
                )
                // The three lambdas handle provider selection, dropdown changes and checkbox
                // changes, in that order.
                PaymentProviderList(
                    providers,
                    displayPaymentSelection,
                    providersState,
                    onEvent,
                    { paymentLabel: String ->
                        selectedProvider = providers.firstOrNull { it.label == paymentLabel }
                        selectedLabel = paymentLabel
                        val dropdown = (selectedProvider as? PaymentProviderOption)?.dropdown
                        // The dropdown entry is cleared before the check below, so that check sees
                        // an empty name. A provider with a dropdown therefore leaves continue
                        // disabled, while a provider without one enables it.
                        dropdownData = DropdownData("", "")
                        // Providers with a dropdown need a chosen entry before continuing
                        setContinueEnabled(dropdown == null || dropdownData.displayName.length > 0)
                        onEvent(PaymentProviderUiEvent.ProviderSelected(selectedLabel))
                    },
                    { newDropdownData: DropdownData ->
                        val provider = providers.firstOrNull { it.label == selectedLabel }
                        val options = provider?.dropdown?.options
                        // first throws if no option has that display name, so the new entry must
                        // match one of the selected provider's options.
                        val option = options?.first { it.displayName == newDropdownData.displayName }
                        // A found option always has an index of 0 or more. For example, picking
                        // the second of two options gives 1, which is not -1, so continue is
                        // enabled.
                        val index = options?.indexOf(option)
                        // When the provider has no dropdown options, continue is enabled without
                        // any check.
                        setContinueEnabled(
                            if (options != null && option != null) (index ?: 0) != -1 else true,
                        )
                        // The entry is stored only after the continue decision, and submission
                        // later reads it from here.
                        dropdownData = newDropdownData
                    },
                    { checked: Boolean -> isChecked = checked },
                    Modifier
                        .weight(1.0f)
                        .verticalScroll(scrollState),
                )
                ContinueButton(
                    enabled = isContinueEnabled,
                    onClick = {
                        val provider = selectedProvider
                        // An unsupported provider must be confirmed in the combined error dialog first
                        if (provider != null && !provider.isSupported && displayPaymentSelection.hasUnsupportedOptions) {
                            setShowCombinedErrorDialog(true)
                        } else {
                            // This path passes isProcessing, false and the submission context. The
                            // dialog's proceed action below passes only the first four arguments.
                            submitPaymentSelection(
                                selectedProvider,
                                dropdownData,
                                isChecked,
                                onEvent,
                                isProcessing,
                                false,
                                submissionContext = displayPaymentSelection.submissionContext,
                            )
                        }
                    },
                )
                // Only the cancel action clears this flag, because onDismissRequest does nothing
                // and a tap outside the dialog leaves it open.
                if (showCombinedErrorDialog) {
                    val proceedAction = Action(
                        stringResource(R.string.customer_details_tertiary_cta_button),
                        { submitPaymentSelection(selectedProvider, dropdownData, isChecked, onEvent) },
                    )
                    val cancelAction = Action(
                        stringResource(R.string.customer_details_secondary_cta_button),
                        { setShowCombinedErrorDialog(false) },
                    )
                    // Proceed is the primary action and cancel the secondary one, and the two
                    // buttons are laid out side by side.
                    val dialogActions = DialogActions(
                        proceedAction,
                        secondaryAction = cancelAction,
                        layout = DialogActions.ButtonLayout.SideBySide,
                    )
                    // The body string gets the joined unsupported option names as its format
                    // argument.
                    ActionDialog(
                        actions = dialogActions,
                        title = stringResource(R.string.checkout_details_payment_details_combined_error_dialog_title),
                        body = stringResource(
                            R.string.checkout_details_payment_details_combined_error_dialog_body,
                            unsupportedNames,
                        ),
                        onDismissRequest = {},
                    )
                }
            }
        }
    }
}
