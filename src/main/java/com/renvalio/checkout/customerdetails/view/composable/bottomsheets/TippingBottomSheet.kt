/*
 * Shows a bottom sheet for entering a custom tip, with the text field's value kept in local state.
 * The placeholder and the Save fallback both come from the tip that was displayed when the sheet
 * first composed. Save sends a CustomTip built from the typed text, or from that earlier amount if
 * nothing was typed. Cancel calls onCancel, restores the earlier amount through onCustomTipChanged
 * and hides the sheet. Screen events are collected only while the lifecycle is at least STARTED,
 * and a HideKeyboard event also hides the sheet.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import buttongroup.ButtonGroup
import buttongroup.ButtonGroupData
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconGraphics
import com.privomex.pie2.components.Label
import com.privomex.pie2.components.TextInput
import com.privomex.pie2.components.TextInputClearText
import com.privomex.pie2.components.iconOf
import com.privomex.pie2.utils.Action
import screenstate.CustomerDetailComposeScreenEvent as ComposeUiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails as CustomTip
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.CustomerDetailsUiState.Tipping as DisplayTipping
import theme.AppTheme
import text.resolveText
import checkout.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TippingBottomSheet(
    bottomSheetComposeScreenEvents: Flow<ComposeUiEvent>,
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    focusRequester: FocusRequester = FocusRequester(),
    onCustomTipChanged: (Double) -> Unit = {},
    onTipChanged: (CustomTip) -> Unit = { _ -> },
    onCancel: () -> Unit = {}
) {
    // This scope is tied to the composition and launches the suspending sheetState.hide() from the
    // event collector and the button callbacks.
    val coroutineScope = rememberCoroutineScope()
    // When true, both buttons are disabled and the field shows an error state even if there is no
    // message.
    val isError = displayCustomerDetails.tipping.isError
    val lifecycleOwner = LocalLifecycleOwner.current
    // This keeps the requester passed on first composition, and the focus request at the end uses
    // that instance.
    val tipFocusRequester = remember { focusRequester }
    // Uses plain remember, so typed text is lost when the activity is recreated, while
    // previousTipAmount is restored.
    var tipInputState by remember { mutableStateOf(TextFieldValue("")) }
    // Tip amount shown before the user starts editing
    val previousTipAmount by rememberSaveable {
        // Has no keys, so it is computed once and does not follow later changes to
        // displayCustomerDetails.
        mutableDoubleStateOf(getDisplayedTipAmount(displayCustomerDetails.tipping))
    }
    // Keyed on both the flow and the owner, so the lifecycle-aware wrapper is rebuilt only when
    // one of them changes.
    val bottomSheetComposeScreenEventsLifeCycleAware = remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
        bottomSheetComposeScreenEvents.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    val iconRes = displayCustomerDetails.tipping.iconRes
    val clearText = stringResource(id = R.string.customer_details_form_tipping_clear_custom_tip_button)

    // Starts once, and flowWithLifecycle cancels upstream collection below STARTED and restarts it
    // when STARTED is reached again.
    LaunchedEffect(Unit) {
        bottomSheetComposeScreenEventsLifeCycleAware.collect { event ->
            if (event == ComposeUiEvent.HideKeyboard) {
                // Launching separately means the collector does not wait for the hide animation
                // before taking the next event.
                coroutineScope.launch {
                    sheetState?.hide()
                }
            }
        }
    }

    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacing.contentPadding)
    ) {
        TextInput(
            label = Label.Text(stringResource(id = R.string.customer_details_form_label_tipping_custom_title)),
            onValueChange = { tipInputState = TextFieldValue(it) },
            modifier = Modifier
                .focusRequester(focusRequester)
                .testTag("edit_text_tipping_bottom_sheet_tag"),
            assistiveText = AssistiveTextData(
                resolveText(displayCustomerDetails.tipping.hintText),
                AssistiveTextVariant.Default
            ),
            clearText = TextInputClearText(clearText),
            value = tipInputState.text,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            icon = IconContent.Icon(IconGraphics.IconGlyph(iconOf(iconRes))),
            placeholder = formatTipText(previousTipAmount),
            state = if (resolveText(displayCustomerDetails.tipping.errorMessage).isNotEmpty()) {
                // A non-empty error message takes priority; otherwise the isError flag alone gives
                // an error state without text.
                FieldState.Error(resolveText(displayCustomerDetails.tipping.errorMessage))
            } else if (isError) {
                FieldState.Error(null)
            } else {
                FieldState.Enabled
            },
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.itemSpacing))
        ButtonGroup(
            ButtonGroupData(
                padding = ButtonGroupData.Padding.Fixed(AppTheme.spacing.itemSpacing),
                spacing = ButtonGroupData.Spacing.Fixed(AppTheme.spacing.itemSpacing),
                primaryButton = ButtonGroupData.Button(
                    Action(stringResource(id = R.string.checkout_details_save_button), {
                        // Blank input with a previous amount of 3.0 sends 3.0 and "3.0". Input
                        // "abc" sends 0.0 but keeps the text "abc". Blank input with no previous
                        // amount sends 0.0 and "".
                        onTipChanged(
                            CustomTip(
                                resolveTipText(tipInputState.text, formatTipText(previousTipAmount)).toDoubleOrNull() ?: 0.0,
                                resolveTipText(tipInputState.text, formatTipText(previousTipAmount)),
                                false,
                                true,
                                true
                            )
                        )
                    }),
                    ButtonStyle2.Primary,
                    Modifier.testTag("button_tipping_bottom_sheet_apply_tag"),
                    if (!isError) ButtonState2.Enabled else ButtonState2.Disabled
                ),
                secondaryButton = ButtonGroupData.Button(
                    Action(stringResource(id = R.string.checkout_details_add_voucher_sheet_cancel_button), {
                        // onCancel runs first, and the nested launch then restores the earlier
                        // amount and hides the sheet in a new coroutine.
                        coroutineScope.launch {
                            onCancel()
                            // Restore the tip shown before editing, then close the sheet
                            coroutineScope.launch {
                                onCustomTipChanged(previousTipAmount)
                                sheetState?.hide()
                            }
                        }
                    }),
                    ButtonStyle2.Secondary,
                    Modifier.testTag("button_tipping_bottom_sheet_cancel_tag"),
                    if (!isError) ButtonState2.Enabled else ButtonState2.Disabled
                ),
            )
        )
        // Because the key is Unit, focus is requested only once, when the column first enters
        // composition.
        LaunchedEffect(Unit) {
            tipFocusRequester.requestFocus()
        }
    }
}

/**
 * An unset tip maps to 0.0, which formatTipText then turns into null so that no placeholder is
 * shown.
 */
private fun getDisplayedTipAmount(displayTipping: DisplayTipping): Double {
    return if (displayTipping.isSet()) {
        displayTipping.amount()
    } else {
        0.0
    }
}

/**
 * Falls back only when the typed text is blank and the previous text is non-blank. For example, ""
 * with "4.0" gives "4.0", and "" with null gives "".
 */
private fun resolveTipText(tipAmount: String, previousTipAmount: String?): String {
    return if (tipAmount.isBlank() && previousTipAmount?.isNotBlank() == true) {
        previousTipAmount
    } else {
        tipAmount
    }
}

/**
 * Zero and negative values give null. Positive values use Double.toString, so 5.0 becomes "5.0".
 */
private fun formatTipText(value: Double): String? = if (value > 0) value.toString() else null
