/*
 * Collects a customer's first name, last name, phone and, for dine-in orders, table number in a
 * bottom sheet, keeping the typed text in local state and giving it to the caller only on a
 * successful Save. Each edit passes a length check before it replaces the stored text, and focus
 * changes are reported through onFormChange. Field error states come from the same local text and
 * validator that Save uses, except for the last name, whose error comes from the UI state. Save
 * calls onDismiss and then onSubmit. Cancel and closing the sheet call only onDismiss. The
 * container converts an IntState length limit into the plain Int the sheet takes.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.SupportingText
import com.privomex.pie2.utils.Action
import config.IntState
import config.rememberIntState
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.PersonalDetails
import app.checkout.action.CustomerDetailsField
import app.order2.FulfillmentType
import resources.IntRes
import resources.StringRes
import text.FeeTextResolver
import theme.ThemeValues
import validation.FormValidator

/**
 * An error with no message is still an error: a true condition and an empty text give Error(null),
 * so the field is marked invalid without supporting text.
 */
private fun fieldErrorOf(errorCondition: Boolean, errorText: String): FieldState {
    // The text only matters when the condition is true: fieldErrorOf(true, "Required") gives
    // Error("Required"), but fieldErrorOf(false, "Required") gives Enabled, so an error message
    // held in the state is not shown while the condition is false.
    return if (errorCondition && errorText.isNotEmpty()) {
        FieldState.Error(errorText)
    } else if (errorCondition) {
        FieldState.Error(null)
    } else {
        FieldState.Enabled
    }
}

/**
 * Forwards every argument to PersonalDetailsBottomSheet unchanged. The only conversion is reading
 * maxLength down to a plain Int.
 */
@Composable
fun PersonalDetailsBottomSheetContainer(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    maxLength: IntState = rememberIntState(),
    onFormChange: (CustomerDetailsField) -> Unit = {},
    onSubmit: (PersonalDetails) -> Unit = {},
    onDismiss: () -> Unit = {},
    validator: FormValidator = FormValidator(),
) {
    // Passes the int held in maxLength at this composition. The sheet's remembered content is
    // rebuilt when that int changes.
    PersonalDetailsBottomSheet(
        modifier = modifier,
        displayCustomerDetails = displayCustomerDetails,
        maxLength = maxLength.value.get(),
        onFormChange = onFormChange,
        onSubmit = onSubmit,
        onDismiss = onDismiss,
        validator = validator
    )
}

/**
 * First and last names are limited to maxLength characters, the phone to 16 and the table to the
 * integer resource. A rejected edit is dropped rather than cut short.
 */
@Composable
fun PersonalDetailsBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    maxLength: Int,
    modifier: Modifier = Modifier,
    onFormChange: (CustomerDetailsField) -> Unit = {},
    onSubmit: (PersonalDetails) -> Unit = {},
    onDismiss: () -> Unit = {},
    validator: FormValidator = FormValidator(),
) {

    // All four requesters are remembered so the same instances stay attached to their fields
    // across recompositions. Only firstNameFocus and phoneFocus are asked for focus in this code.
    val firstNameFocus = remember { FocusRequester() }
    val lastNameFocus = remember { FocusRequester() }
    val phoneFocus = remember { FocusRequester() }
    val tableFocus = remember { FocusRequester() }

    // Read outside the remembered content because integerResource is composable. It is also a key
    // of that content, so a new value rebuilds the fields.
    val tableLength = integerResource(IntRes.customer_details_form_max_table_length)

    // These remember blocks have no keys. The fields take their starting text from
    // displayCustomerDetails only once, and later changes to that state do not overwrite what the
    // user has typed. A null name or phone starts as an empty field.
    var firstName by remember { mutableStateOf(TextFieldValue(displayCustomerDetails.firstName ?: "")) }
    var lastName by remember { mutableStateOf(TextFieldValue(displayCustomerDetails.lastName ?: "")) }
    // The phone field starts from the same state number that the focus effect below checks, so a
    // prefilled phone also moves the starting focus to the first name.
    var phone by remember { mutableStateOf(TextFieldValue(displayCustomerDetails.phone.number)) }
    var table by remember { mutableStateOf(TextFieldValue(displayCustomerDetails.table)) }

    val header = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.TextTitle(
            stringResource(StringRes.customer_details_form_label_your_details),
        )
    )

    // Read here because stringResource cannot be called inside the click lambda that uses this
    // label.
    val saveButtonText = stringResource(StringRes.checkout_details_save_button)

    // The lambda reads firstName and phone through their state delegates when it is clicked, so it
    // sees the latest text even though those values are not remember keys. If the first name is
    // empty, the phone is invalid, or a dine-in table is empty, the click does nothing.
    val onSubmitClick = remember(validator, onDismiss, onSubmit, displayCustomerDetails.fulfillmentType) {
        {
            // The last name is not checked, so an empty last name is submitted as an empty string.
            // Outside dine-in the table text is still submitted as it stands. For example, a
            // delivery order with table "" passes, while a DINE_IN order with table "" is refused.
            if (firstName.text.isNotEmpty() && validator.isValidPhone(phone.text) &&
                (displayCustomerDetails.fulfillmentType != FulfillmentType.DINE_IN || table.text.isNotEmpty())
            ) {
                // The sheet is dismissed before the details reach onSubmit. The error flags are
                // sent cleared because the first name and phone checks passed.
                onDismiss.invoke()
                // The texts are passed as typed, without trimming, and the phone warning is always
                // sent as NO_WARNING.
                onSubmit.invoke(
                    PersonalDetails(
                        firstName = firstName.text,
                        lastName = lastName.text,
                        phoneNumber = phone.text,
                        table = table.text,
                        hasFirstNameError = false,
                        hasPhoneError = false,
                        phoneWarning = CustomerDetailsUiState.WarningLevel.NO_WARNING
                    )
                )
            }
        }
    }

    // The cancel label reuses the voucher sheet's cancel string.
    val cancelText = stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button)

    // This is remembered on onDismiss so the footer and modal get the same lambda across
    // recompositions. The same applies to onDismissAction.
    val onCancel = remember(onDismiss) {
        {
            onDismiss()
        }
    }

    // Save runs onSubmitClick, so its checks decide whether anything happens when it is tapped.
    val mainAction = Action(
        label = saveButtonText,
        onClick = onSubmitClick
    )
    val secondaryAction = Action(
        label = cancelText,
        onClick = onCancel
    )

    // Save is the main action and Cancel is the secondary action.
    val footer = BottomSheetFooter(
        mainAction = mainAction,
        secondaryAction = secondaryAction
    )

    // Anything PieBottomSheetModal reports through onClose ends here. Like Cancel, it calls only
    // onDismiss, so nothing is submitted and the typed text goes nowhere.
    val onDismissAction = remember(onDismiss) {
        {
            onDismiss()
        }
    }

    // The lazy content is recreated when any of these keys change. Typed text is kept because it
    // lives in the state above, outside this block.
    val content: LazyListScope.() -> Unit = remember(
        validator,
        displayCustomerDetails,
        onFormChange,
        maxLength,
        tableLength
    ) {
        {
            // All fields sit in a single lazy item, so the list has exactly one entry and every
            // field recomposes together.
            item {
                Column {
                    // This field is required. It is marked in error whenever the local text is
                    // empty, matching the first-name check in Save, and it uses the resolved
                    // message from the state when there is one.
                    PieTextInput(
                        label = FormLabel.Visible(
                            FormLabelData(
                                text = stringResource(StringRes.customer_details_form_hint_first_name),
                                trailingContent = SupportingText.CustomText(
                                    stringResource(StringRes.customer_details_required_label)
                                )
                            )
                        ),
                        onValueChange = { valueString ->
                            if (validator.isWithinLength(maxLength, valueString)) {
                                // The whole edit is rejected when it is too long. With maxLength 3
                                // and the text "Ann", typing "Anna" is dropped and the field keeps
                                // "Ann".
                                firstName = TextFieldValue(valueString)
                            }
                        },
                        modifier = Modifier
                            .testTag("first_name_tag")
                            .fillMaxWidth()
                            .focusRequester(firstNameFocus)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    // Each time a field gains focus, it is reported to
                                    // onFormChange.
                                    onFormChange(CustomerDetailsField.FIRST_NAME)
                                }
                            },
                        value = firstName.text,
                        keyboardOptions = remember {
                            // ImeAction.Next moves the keyboard on to the next field.
                            KeyboardOptions(
                                keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
                            )
                        },
                        fieldState = fieldErrorOf(
                            firstName.text.isEmpty(),
                            FeeTextResolver.resolve(displayCustomerDetails.firstNameErrorMessage)
                        )
                    )
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.fieldSpacing))
                    // The last name is optional, so no required label is shown. Its error comes
                    // from the state's lastNameHasError flag, not from the local text.
                    PieTextInput(
                        label = FormLabel.Visible(
                            FormLabelData(
                                text = stringResource(StringRes.customer_details_form_hint_last_name)
                            )
                        ),
                        onValueChange = { valueString ->
                            if (validator.isWithinLength(maxLength, valueString)) {
                                // Uses the same maxLength rule as the first name.
                                lastName = TextFieldValue(valueString)
                            }
                        },
                        modifier = Modifier
                            .testTag("last_name_tag")
                            .fillMaxWidth()
                            .focusRequester(lastNameFocus)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    onFormChange(CustomerDetailsField.LAST_NAME)
                                }
                            },
                        value = lastName.text,
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
                            )
                        },
                        fieldState = fieldErrorOf(
                            displayCustomerDetails.lastNameHasError,
                            FeeTextResolver.resolve(displayCustomerDetails.lastNameErrorMessage)
                        )
                    )
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.fieldSpacing))
                    // This field is in error exactly when validator.isValidPhone rejects the local
                    // text. Save uses the same check, so a phone field shown in error means Save
                    // will refuse.
                    PieTextInput(
                        label = FormLabel.Visible(
                            FormLabelData(
                                text = stringResource(StringRes.customer_details_form_hint_phone),
                                trailingContent = SupportingText.CustomText(
                                    stringResource(StringRes.customer_details_required_label)
                                )
                            )
                        ),
                        onValueChange = { valueString ->
                            if (validator.isWithinLength(16, valueString)) {
                                // This limit is a fixed 16 rather than maxLength, so a
                                // 16-character number is accepted and a 17th character is dropped.
                                phone = TextFieldValue(valueString)
                            }
                        },
                        modifier = Modifier
                            .testTag("phone_number_tag")
                            .fillMaxWidth()
                            .focusRequester(phoneFocus)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    onFormChange(CustomerDetailsField.PHONE)

                                }
                            },
                        value = phone.text,
                        keyboardOptions = remember {
                            // On a DINE_IN order the table field follows, so the action is Next.
                            // Otherwise the phone is the last field, so the action is Done.
                            KeyboardOptions(
                                keyboardType = KeyboardType.Phone,
                                imeAction = (if (displayCustomerDetails.fulfillmentType == FulfillmentType.DINE_IN) ImeAction.Next else ImeAction.Done)
                            )
                        },
                        fieldState = fieldErrorOf(
                            !validator.isValidPhone(phone.text),
                            FeeTextResolver.resolve(displayCustomerDetails.phoneError)
                        )
                    )
                    // This spacer after the phone is shown for every fulfillment type.
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.fieldSpacing))
                    // The table field and its spacer are shown only for DINE_IN orders.
                    if (displayCustomerDetails.fulfillmentType == FulfillmentType.DINE_IN) {
                        // The table field is required for dine-in. It is in error while empty,
                        // matching the table check in Save.
                        PieTextInput(
                            label = FormLabel.Visible(
                                FormLabelData(
                                    text = stringResource(StringRes.customer_details_form_hint_table),
                                    trailingContent = SupportingText.CustomText(
                                        stringResource(StringRes.customer_details_required_label)
                                    )
                                )
                            ),
                            onValueChange = { valueString ->
                                if (validator.isWithinLength(tableLength, valueString)) {
                                    // The limit comes from the integer resource read at the top,
                                    // not from maxLength.
                                    table = TextFieldValue(valueString)
                                }
                            },
                            modifier = Modifier
                                .testTag("table_number_tag")
                                .fillMaxWidth()
                                .focusRequester(tableFocus)
                                .onFocusChanged { focusState ->
                                    if (focusState.isFocused) {
                                        onFormChange(CustomerDetailsField.TABLE)
                                    }
                                },
                            value = table.text,
                            keyboardOptions = remember {
                                // The table is the last field, so the keyboard action is Done.
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Text, imeAction = ImeAction.Done
                                )
                            },
                            fieldState = fieldErrorOf(
                                table.text.isEmpty(),
                                FeeTextResolver.resolve(displayCustomerDetails.tableError)
                            )
                        )
                        // This spacer is inside the DINE_IN branch, so it disappears along with
                        // the table field.
                        Spacer(modifier = Modifier.height(ThemeValues.spacings.fieldSpacing))
                    }
                    // Keyed on Unit, so focus is requested when this item enters composition and
                    // not on each recomposition. The check uses the phone from
                    // displayCustomerDetails, not the local phone text.
                    LaunchedEffect(Unit) {
                        // Start on the first name when a phone number is already known, otherwise on the phone field
                        if (!displayCustomerDetails.phone.number.isNullOrBlank()) {
                            // Focus is requested from the effect, after the item's first
                            // composition has attached the focusRequester modifiers above.
                            firstNameFocus.requestFocus()
                        } else {
                            // Used when the state's phone number is null, empty or only
                            // whitespace, such as "  ".
                            phoneFocus.requestFocus()
                        }
                    }
                }
            }
        }
    }

    // The modal gets the remembered content, so rebuilding the footer and header on each
    // recomposition does not recreate the fields.
    PieBottomSheetModal(
        modifier = modifier,
        header = header,
        onClose = onDismissAction,
        footer = footer,
        content = content
    )
}
