/*
 * Shows a bottom sheet modal with one text field for the reference code, prefilled from the
 * customer details state. Typing goes through a length check before it reaches local state, so the
 * field never holds more characters than the integer resource allows. The footer's save action
 * reads that local state only when it is clicked. It then passes the text to the caller and asks
 * the caller to close the sheet. Cancel, the header controls and outside dismissal all route to
 * the same close callback. On first composition the field takes focus.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import validation.MaxCharactersValidator
import app.checkout.state.CustomerDetailsUiState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputCharacterLimit
import com.privomex.pie2.utils.Action
import resources.StringRes
import resources.IntegerRes
import text.resolveText
import theme.ThemeValues

/**
 * Sheet for editing the LanraLia reference code. Save submits the current text and then closes the
 * sheet, while cancel and dismiss only close it.
 */
@Composable
public fun LanraLiaReferenceCodeBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onSubmit: (enteredCode: String) -> Unit = {},
    onDismiss: () -> Unit = {},
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters,
) {
    // One requester is kept for the composable's lifetime, so the focus request below targets the
    // field's modifier.
    val focusRequester = remember { FocusRequester() }
    // Seeded once from the state with no key, so later changes to displayCustomerDetails do not
    // overwrite what the user has typed while the sheet stays in composition.
    val lanraLiaReferenceState =
        remember { mutableStateOf(TextFieldValue(displayCustomerDetails.lanraLiaReference.code)) }
    // Read here so the input filter below can compare against the same resource that the character
    // counter shows.
    val lanraLiaReferenceMaxLength =
        integerResource(IntegerRes.customer_details_form_max_jet_pay_reference_length)
    // Keyed on both callbacks, so the lambda is rebuilt only when a caller passes new ones. The
    // text is read inside the lambda, so it holds the current input at click time, not at
    // creation.
    val onSaveClick: () -> Unit = remember(onSubmit, onDismiss) {
        {
            // Submitting first hands the entered text over before the close request is made.
            onSubmit(lanraLiaReferenceState.value.text)
            onDismiss()
        }
    }
    // Kept separate from the dismiss handler below, although both only call onDismiss.
    val onCancelClick: () -> Unit = remember(onDismiss) {
        {
            onDismiss()
        }
    }
    val onDismissClick: () -> Unit = remember(onDismiss) {
        {
            onDismiss()
        }
    }
    // The two title parts are resolved separately and joined with a single space to form the
    // header text.
    val headerName = "${resolveText(
        displayCustomerDetails.lanraLiaReference.firstTitlePart
    )} ${resolveText(displayCustomerDetails.lanraLiaReference.secondTitlePart)}"
    val save = stringResource(StringRes.checkout_details_save_button)
    val cancel = stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button)
    // The content block is a lazy item scope, so the form is added as a single item.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.BottomSheetControls.PullTabControls,
            BottomSheetHeader.BottomSheetTitle.TextTitle(headerName)
        ),
        onClose = onDismissClick,
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = save,
                onClick = onSaveClick
            ),
            secondaryAction = Action(
                label = cancel,
                onClick = onCancelClick
            )
        ),
    ) {
        item {
            Column {
                PieTextInput(
                    label = FormLabel.Visible(FormLabelData(stringResource(StringRes.checkout_details_add_jet_pay_reference_code))),
                    onValueChange = { target ->
                        if (isWithinMaxCharacters(lanraLiaReferenceMaxLength, target)) {
                            lanraLiaReferenceState.value = TextFieldValue(target)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textInputCharacterLimit = TextInputCharacterLimit(
                        overLimitErrorMessage = { "over limit" },
                        underLimitContentDescription = { "character limit of jet pay reference" },
                        maxCharactersLimit = integerResource(
                            IntegerRes.customer_details_form_max_jet_pay_reference_length
                        ),
                        isHardLimit = true
                    ),
                    value = lanraLiaReferenceState.value.text,
                    placeholder = stringResource(
                        StringRes.checkout_details_add_jet_pay_reference_code_sheet_placeholder_label
                    ),
                    fieldState = FieldState.Enabled
                )
                // Adds the theme's field spacing below the input, inside the same column.
                Spacer(modifier = Modifier.height(ThemeValues.spacings.fieldSpacing))
                // The Unit key makes this run once when the item enters composition. It runs after
                // the focusRequester modifier is attached, so the field gains focus as the sheet
                // opens.
                LaunchedEffect(key1 = Unit) {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
