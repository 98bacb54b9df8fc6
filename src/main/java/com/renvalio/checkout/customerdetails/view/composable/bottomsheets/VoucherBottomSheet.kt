/*
 * Builds a voucher sheet with a code text field, apply and cancel buttons, and a list of available
 * vouchers. `VoucherBottomSheet` keeps the typed text in a remembered `MutableState` and hands it
 * to `addVoucherItems`, which edits it and sends it with a `UserTyped` source when the apply
 * button is pressed. Clicking a list voucher sends that voucher's code with a `UserClicked` source
 * instead. Screen events collected only while the lifecycle is at least STARTED can hide the
 * sheet. Changes in the sheet's value are turned into dismiss and selection callbacks.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import buttons.ButtonRow
import buttons.ButtonRowSpec
import screenstate.CustomerDetailComposeScreenEvent as ComposeUiEvent
import app.checkout.action.VoucherSource
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonType
import com.privomex.pie2.components.InputFieldState
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputCharacterLimit
import com.privomex.pie2.components.TextInputLabel
import com.privomex.pie2.utils.Action
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitleText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.VoucherList
import app.checkout.state.CustomerDetailsUiState
import details.Voucher
import details.VouchersState
import details.hasAppliedVoucher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resources.R
import texts.textResource
import theme.ThemeValues
import java.time.ZonedDateTime

/**
 * A null `sheetState` means there is no sheet to hide, so the close event does nothing and cancel
 * calls `onDismissSheet` directly. Callbacks default to no-ops.
 */
@Composable
fun VoucherBottomSheet(
    bottomSheetComposeScreenEvents: Flow<ComposeUiEvent>,
    displayCustomerDetails: CustomerDetailsUiState,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    onVoucherEvent: (String, VoucherSource) -> Unit = { _, _ -> },
    onDismissSheet: () -> Unit = {},
    onVoucherSelected: (Int?) -> Unit = {},
    onVoucherChanged: (String) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and the lifecycle owner, so the wrapped flow is rebuilt only when one of
    // them changes. `flowWithLifecycle` cancels upstream collection below STARTED and restarts it
    // on return.
    val events = remember(bottomSheetComposeScreenEvents, lifecycleOwner) {
        bottomSheetComposeScreenEvents.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        )
    }

    // Started once for the life of this composition. Each `hide()` runs in its own coroutine, so
    // the suspending hide animation does not hold up collecting the next event.
    LaunchedEffect(Unit) {
        events.collect { event ->
            if (event == ComposeUiEvent.CloseBottomSheet) {
                coroutineScope.launch {
                    sheetState?.hide()
                }
            }
        }
    }

    // The effect below restarts only when the sheet value changes, so this keeps it calling the
    // newest `onDismissSheet` passed in between changes.
    val currentOnDismissSheet by rememberUpdatedState(onDismissSheet)

    // A hidden sheet counts as dismissed; an opened sheet clears the selected voucher.
    LaunchedEffect(sheetState?.currentValue) {
        // `currentValue` is null only when no `sheetState` was given.
        when (sheetState?.currentValue) {
            null -> Unit
            SheetValue.Hidden -> currentOnDismissSheet()
            SheetValue.Expanded, SheetValue.PartiallyExpanded -> onVoucherSelected(null)
        }
    }

    // True when the voucher error resolves to non-empty text or when a voucher can be applied; the
    // `hasVoucherText` argument below takes this value and gates which error text is shown.
    val isInitialVoucherPresent = textResource(displayCustomerDetails.voucherError).isNotEmpty() ||
        displayCustomerDetails.canApplyVoucher
    // Only a code the user typed counts as prefilled; a code taken from a clicked list voucher is
    // kept out of the text field.
    val isInitialVoucherEnabled = displayCustomerDetails.voucherInput.source == VoucherSource.UserTyped

    // `remember` has no keys, so the initial text is read on first composition only, and later
    // UI-state updates do not overwrite what the user types. Example: source `UserClicked` with a
    // code gives an empty field.
    val voucherTextFieldValue = remember {
        mutableStateOf(
            TextFieldValue(displayCustomerDetails.voucherInput.code.takeIf { isInitialVoucherEnabled } ?: ""),
        )
    }
    // Used in `onValueChange` to reject over-long input; the item reads the same resource again
    // for the character counter.
    val voucherTextFieldLimit = integerResource(R.integer.customer_details_form_max_voucher_length)

    Box(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(ThemeValues.spacing.large)) {
            SectionTitleText(
                Modifier
                    .padding(bottom = 28.dp)
                    .testTag("text_voucher_bottom_sheet_title_tag"),
                stringResource(R.string.customer_details_form_label_voucher_discounts),
            )
            // Holds two items: the input section, then the voucher list or a focus request.
            LazyColumn(contentPadding = PaddingValues(bottom = ThemeValues.spacing.small)) {
                addVoucherItems(
                    focusRequester = focusRequester,
                    hasVoucherText = isInitialVoucherPresent,
                    isPrefilled = isInitialVoucherEnabled,
                    displayCustomerDetails = displayCustomerDetails,
                    voucherTextFieldLimit = voucherTextFieldLimit,
                    onVoucherEvent = onVoucherEvent,
                    coroutineScope = coroutineScope,
                    onDismissSheet = onDismissSheet,
                    sheetState = sheetState,
                    voucherTextFieldValue = voucherTextFieldValue,
                    dateFormat = dateFormat,
                    moneyFormat = moneyFormat,
                    percentageFormat = percentageFormat,
                    onVoucherSelected = onVoucherSelected,
                    onVoucherChanged = onVoucherChanged,
                )
            }
        }
    }
}

/**
 * Adds the two list items; composable reads such as resources happen inside each `item` lambda. It
 * shares `voucherTextFieldValue` with the caller and writes it only from `onValueChange`.
 */
private fun LazyListScope.addVoucherItems(
    focusRequester: FocusRequester,
    hasVoucherText: Boolean,
    isPrefilled: Boolean,
    displayCustomerDetails: CustomerDetailsUiState,
    voucherTextFieldLimit: Int,
    onVoucherEvent: (String, VoucherSource) -> Unit,
    coroutineScope: CoroutineScope,
    onDismissSheet: () -> Unit,
    sheetState: SheetState?,
    voucherTextFieldValue: MutableState<TextFieldValue>,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    onVoucherSelected: (Int?) -> Unit,
    onVoucherChanged: (String) -> Unit,
) {
    item {
        val voucherSheetMessage = stringResource(R.string.checkout_details_add_voucher_sheet_title)
        val placeholderLabel = stringResource(R.string.checkout_details_add_voucher_sheet_placeholder_label)
        val maxVoucherLength = integerResource(R.integer.customer_details_form_max_voucher_length)
        // The error wins over loading. It appears only for a user-typed code that has an error.
        val fieldState = if (hasVoucherText && isPrefilled &&
            textResource(displayCustomerDetails.voucherError).isNotEmpty()
        ) {
            // Inside this branch `isPrefilled` is already true, so the message is the resolved
            // error text.
            InputFieldState.Error(
                textResource(displayCustomerDetails.voucherError).takeIf { isPrefilled } ?: "",
            )
        } else if (displayCustomerDetails.voucherInput.isLoading) {
            // While a voucher request is loading and there is no error to show, the field cannot
            // be edited.
            InputFieldState.Disabled
        } else {
            InputFieldState.Enabled
        }

        PieTextInput(
            label = TextInputLabel.Text(voucherSheetMessage),
            onValueChange = { updatedVoucherText ->
                // A limit of 0 means the voucher length is not limited.
                if (voucherTextFieldLimit != 0 && updatedVoucherText.length <= voucherTextFieldLimit ||
                    voucherTextFieldLimit == 0
                ) {
                    // An edit that would exceed the limit is dropped and the previous text stays.
                    // Example: with a limit of 20, a 21-character value leaves the field
                    // unchanged.
                    voucherTextFieldValue.value = TextFieldValue(updatedVoucherText)
                }
            },
            modifier = Modifier
                .testTag("edit_text_voucher_bottom_sheet_tag")
                .fillMaxWidth()
                .padding(bottom = ThemeValues.spacing.small)
                .focusRequester(focusRequester),
            characterLimit = TextInputCharacterLimit(
                { "over limit" },
                { "character limit of voucher" },
                maxVoucherLength,
                true,
            ),
            value = voucherTextFieldValue.value.text,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            placeholderLabel = placeholderLabel,
            fieldState = fieldState,
        )

        // The exclusion warning is shown only when a voucher is already applied and the state
        // reports restricted vouchers.
        if (hasAppliedVoucher(displayCustomerDetails) && displayCustomerDetails.hasRestrictedVouchers) {
            Text(
                text = stringResource(R.string.vouchers_bottom_sheet_restricted_vouchers_voucher_exclusions_apply),
                modifier = Modifier.testTag("text_voucher_bottom_sheet_exclusion_warning_tag"),
                color = ThemeValues.colors.text,
                style = ThemeValues.typography.bodySmall,
            )
        }

        Spacer(modifier = Modifier.height(ThemeValues.spacing.small))

        val buttonPadding = ButtonRowSpec.Padding.Custom(ThemeValues.spacing.small)
        val buttonSpacing = ButtonRowSpec.Spacing.Custom(ThemeValues.spacing.small)
        val applyText = stringResource(R.string.checkout_details_save_button)
        // Apply sends the field's current text tagged `UserTyped`. The button state checks loading
        // first, so loading together with `canApplyVoucher` false still shows `Loading`, not
        // `Disabled`.
        val primaryButton = ButtonRowSpec.Button(
            Action(
                label = applyText,
                onClick = {
                    onVoucherEvent.invoke(
                        voucherTextFieldValue.value.text,
                        VoucherSource.UserTyped,
                    )
                },
            ),
            ButtonType.Primary,
            Modifier.testTag("button_voucher_bottom_sheet_apply_tag"),
            when {
                displayCustomerDetails.voucherInput.isLoading -> ButtonState.Loading()
                !displayCustomerDetails.canApplyVoucher -> ButtonState.Disabled
                else -> ButtonState.Enabled
            },
        )
        val cancelText = stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button)
        // Cancel is disabled while a voucher request is loading, so the sheet cannot be closed
        // mid-request through this button.
        val secondaryButton = ButtonRowSpec.Button(
            Action(
                label = cancelText,
                onClick = {
                    coroutineScope.launch {
                        // Without a sheet state the dismiss callback runs here; otherwise the
                        // sheet-state effect calls it once the sheet reaches Hidden.
                        if (sheetState == null) onDismissSheet.invoke()
                        // The hide runs in its own coroutine, as in the close-event handler above.
                        coroutineScope.launch {
                            sheetState?.hide()
                        }
                    }
                },
                enabled = !displayCustomerDetails.voucherInput.isLoading,
            ),
            ButtonType.Secondary,
            Modifier.testTag("button_voucher_bottom_sheet_cancel_tag"),
        )
        // Primary (apply) comes first, then secondary (cancel), with small spacing and padding.
        ButtonRow(
            ButtonRowSpec(
                primaryButton,
                secondaryButton,
                spacing = buttonSpacing,
                padding = buttonPadding,
            ),
        )
    }
    item {
        // Any vouchers state except `Unavailable` shows the list; `Unavailable` leaves only the
        // text field.
        if (displayCustomerDetails.vouchersState !is VouchersState.Unavailable) {
            // A code is marked selected in the list only when it came from clicking a voucher;
            // typed codes highlight nothing.
            val selectedVoucherCode = (displayCustomerDetails.voucherInput.source as? VoucherSource.UserClicked)?.code
            // The error text is passed to the list only when `hasVoucherText` holds; list
            // interaction is off while loading, and a voucher click sends its code tagged
            // `UserClicked`.
            val voucherErrorText = textResource(displayCustomerDetails.voucherError)
            VoucherList(
                displayCustomerDetails.vouchersState,
                selectedVoucherCode,
                voucherErrorText.takeIf { hasVoucherText },
                !displayCustomerDetails.voucherInput.isLoading,
                dateFormat,
                moneyFormat,
                percentageFormat,
                { voucher: Voucher -> onVoucherEvent(voucher.code, VoucherSource.UserClicked(voucher.code)) },
                onVoucherSelected,
                onVoucherChanged,
            )
        } else {
            // With no list to pick from, focus moves to the text field, whose `focusRequester`
            // modifier is set in the first item. The effect runs once each time this item enters
            // composition.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}
