/*
 * Shows a bottom sheet for editing one customer note, chosen by noteType. NotesBottomSheet finds
 * the matching note in the UI state and keeps its text in local state. It also picks a title,
 * label, hint and CustomerDetailsField for that note kind, and Title draws the title and label
 * above the text input. Edits are kept only if isWithinMaxCharacters accepts them, and focusing
 * the input reports the field through onNoteChanged. Save passes the field and the current text to
 * onSaveClicked, while Cancel or dismissal calls onCancelClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextInputCharacterLimit
import com.privomex.pie2.utils.Action
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SecondLineText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitleText
import app.checkout.action.CustomerDetailsField
import notes.NoteType
import resources.DimenRes
import resources.IntegerRes
import resources.StringRes
import theme.ThemeValues
import app.checkout.state.CustomerDetailsUiState
import text.resolve as res
import validation.NoteLengthValidator

/**
 * The sheet saves nothing itself: it only reports the chosen field and text through its callbacks,
 * each of which defaults to a no-op. The default length check is a method reference on a new
 * NoteLengthValidator, and callers can pass any predicate that takes the limit and the candidate
 * text.
 */
@Composable
internal fun NotesBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    noteType: NoteType,
    modifier: Modifier = Modifier,
    onNoteChanged: (CustomerDetailsField) -> Unit = { },
    isOptional: Boolean = false,
    onSaveClicked: (CustomerDetailsField, String) -> Unit = { _, _ -> },
    onCancelClicked: () -> Unit = { },
    isWithinMaxCharacters: (Int, String) -> Boolean = NoteLengthValidator()::isWithinMaxCharacters,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val currentCustomerDetailsField: CustomerDetailsField
    val focusRequester = remember { FocusRequester() }
    // find returns the first note of this type, so later duplicates are ignored, and with no match
    // the input starts empty.
    val note = displayCustomerDetails.notes.find { noteEntry -> noteEntry.type == noteType }
    val noteText = note?.text ?: ""
    // remember has no key, so the text is captured on first composition only, and later changes to
    // the note in displayCustomerDetails do not reset what the user is editing.
    var noteValue by remember { mutableStateOf(TextFieldValue(noteText)) }
    // One limit feeds both the input's hard character limit and the check in onValueChange.
    val maxCharacters =
        integerResource(IntegerRes.customer_details_form_max_jet_pay_reference_length)
    val title: String
    val label: String
    val hint: String
    // ORDER and KITCHEN take their texts from the UI state and differ only in the field they
    // report, while COURIER uses fixed string resources.
    when (noteType) {
        NoteType.ORDER -> {
            title = displayCustomerDetails.title.res()
            label = displayCustomerDetails.label.res()
            hint = displayCustomerDetails.hint.res()
            currentCustomerDetailsField = CustomerDetailsField.NOTE
        }

        NoteType.COURIER -> {
            title = stringResource(StringRes.checkout_details_courier_notes)
            label = stringResource(StringRes.customer_details_form_label_leave_note_courier_compose)
            hint = stringResource(StringRes.customer_details_form_hint_add_note_courier_compose)
            currentCustomerDetailsField = CustomerDetailsField.NOTE_COURIER
        }

        NoteType.KITCHEN -> {
            title = displayCustomerDetails.title.res()
            label = displayCustomerDetails.label.res()
            hint = displayCustomerDetails.hint.res()
            currentCustomerDetailsField = CustomerDetailsField.NOTE_KITCHEN
        }
    }
    // The header has no title because Title draws it in the content. Dismissing the sheet calls
    // onCancelClicked directly, without the keyboard hide that the buttons do.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.NoneTitle,
        ),
        onClose = { onCancelClicked() },
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(stringResource(StringRes.checkout_details_save_button), {
                // The keyboard is hidden before the callback runs. The saved text is whatever the
                // last accepted edit left in noteValue.
                keyboardController?.hide()
                onSaveClicked(currentCustomerDetailsField, noteValue.text)
            }),
            secondaryAction = Action(stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button), {
                // The cancel button hides the keyboard and then closes the sheet.
                keyboardController?.hide()
                onCancelClicked()
            }),
        ),
        content = {
            item {
                Column(horizontalAlignment = Alignment.Start) {
                    Title(
                        title = title,
                        isOptional = isOptional,
                        label = label,
                    )
                    PieTextInput(
                        label = FormLabel.Visible(FormLabelData(
                            text = stringResource(StringRes.customer_details_notes_label),
                            optional = stringResource(StringRes.customer_details_optional_label),
                        )),
                        value = noteValue.text,
                        textInputCharacterLimit = TextInputCharacterLimit(
                            overLimitErrorMessage = { "over limit" },
                            underLimitContentDescription = { "character limit of note" },
                            maxCharactersLimit = maxCharacters,
                            isHardLimit = true,
                        ),
                        onValueChange = {
                            if (isWithinMaxCharacters(maxCharacters, it)) {
                                // Rejected edits are dropped and the field keeps its old text:
                                // with a limit of 5 and the text hello, typing ! offers hello!,
                                // and if isWithinMaxCharacters(5, "hello!") is false, the field
                                // stays hello.
                                noteValue = TextFieldValue(it)
                            }
                        },
                        modifier = Modifier
                            .testTag("edit_text_notes_bottom_sheet_tag")
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = dimensionResource(id = DimenRes.customer_details_form_restaurant_notes_height))
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // This fires on every focus gain, including the automatic focus
                                // when the sheet opens, so onNoteChanged can be called more than
                                // once per showing.
                                if (it.isFocused) {
                                    onNoteChanged(currentCustomerDetailsField)
                                }
                            },
                        placeholder = hint,
                    )
                    Spacer(Modifier.height(ThemeValues.spacings.large))
                    // Focus the note input as soon as the sheet is shown.
                    LaunchedEffect(Unit) {
                        // Effects run after composition, when the focusRequester modifier is
                        // already attached to the input, and keying on Unit runs this once each
                        // time the sheet enters composition.
                        focusRequester.requestFocus()
                    }
                }
            }
        },
    )
}

/**
 * Stacks the title above the label, aligned to the start, with medium spacing under the title and
 * small spacing under the label.
 */
@Composable
private fun Title(
    title: String,
    isOptional: Boolean,
    label: String,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitleText(
            modifier = Modifier
                .padding(bottom = ThemeValues.spacings.medium),
            titleText = title,
        )
        SecondLineText(
            secondLineText = label,
            modifier = Modifier.padding(bottom = ThemeValues.spacings.small),
        )
    }
}
