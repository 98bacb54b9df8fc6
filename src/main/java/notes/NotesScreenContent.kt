/*
 * Renders a note-editing screen with a title, a subtitle, a text field capped at NOTES_MAX_CHARS,
 * help text with a customer-service link, and a button row chosen by data.mode. Typed text lives
 * in local saveable state, and the caller receives it only when a button is pressed. Confirming
 * passes the trimmed text to onNoteChanged and then calls onDismiss. In EDIT mode,
 * NotesButtonsWithAlert wraps NotesButtons so that removing the note needs confirmation in a
 * dialog. Removing the note reports an empty string.
 */
package notes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.DialogActions
import com.privomex.pie.components.PieDialog as pieDialog
import com.privomex.pie.utils.Action
import com.renvalio.widgets.compose.JetTextFieldValue
import brirelin.ButtonsLayout
import brirelin.brireLinLayout
import model.NoteMode
import model.NotesData
import resources2.MenuStrings
import text.toPieString
import textfield.InputFieldDefaults
import app.theme.AppTheme

/**
 * Used twice in the field: the onValueChange guard enforces this limit, and maxLength passes it to
 * JetTextFieldValue.
 */
private const val NOTES_MAX_CHARS = 160

@Composable
public fun NotesScreenContent(
    data: NotesData,
    onNoteChanged: (note: String) -> Unit,
    onDismiss: () -> Unit,
    onCustomerServiceClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is seeded from data.note only on first composition, because rememberSaveable has no
    // keys, so a later data.note does not replace what the user typed. TextFieldValue.Saver keeps
    // the text and selection across configuration changes and process recreation.
    val state = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(data.note)) }
    // Uses plain remember, unlike the field state, so it goes back to true whenever this
    // composable is recreated. It matters only in PERMANENT_ADD mode.
    val showClearConfirmation = remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .background(AppTheme.colors.contentBackground)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(AppTheme.spacing.gutter.size),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = data.title.toPieString(),
            modifier = Modifier
                .padding(bottom = AppTheme.spacing.vdx1.size)
                .testTag("TAG_NOTES_SCREEN_TITLE"),
            color = AppTheme.colors.title,
            style = AppTheme.text.h2
        )
        Text(
            text = data.subtitle.toPieString(),
            color = AppTheme.colors.title,
            modifier = Modifier
                .padding(bottom = AppTheme.spacing.vdx2.size),
            style = AppTheme.text.body
        )

        JetTextFieldValue(
            value = state.value,
            onValueChange = {
                if (it.text.length <= NOTES_MAX_CHARS) {
                    // An edit is accepted only if the whole result fits. If a paste would grow 150
                    // characters to 170, the change is dropped and the field keeps its 150
                    // characters, rather than truncating the paste.
                    state.value = it
                }
            },
            modifier = Modifier
                .height(144.dp)
                .testTag("BASKET_NOTE_TEXT_INPUT"),
            textLimit = true,
            maxLength = NOTES_MAX_CHARS,
            label = data.hint.toPieString(),
            colors = InputFieldDefaults.colors(
                textColor = AppTheme.colors.title,
                focusedIndicatorColor = AppTheme.colors.divider,
                unfocusedIndicatorColor = AppTheme.colors.divider,
                cursorColor = AppTheme.colors.action,
            ),
        )

        Text(
            text = stringResource(MenuStrings.basket_add_note_screen_body),
            modifier = Modifier
                .padding(top = AppTheme.spacing.vdx3.size),
            color = AppTheme.colors.title,
            style = AppTheme.text.body
        )

        Text(
            text = stringResource(MenuStrings.basket_add_note_screen_customer_service),
            modifier = Modifier
                .padding(bottom = AppTheme.spacing.gutter.size)
                .clickable {
                    // Passes the link string through unchanged; opening it is up to the caller.
                    onCustomerServiceClick(data.customerServiceLink)
                },
            color = AppTheme.colors.title,
            textDecoration = TextDecoration.Underline,
            style = AppTheme.text.body
        )

        // All three modes send the trimmed text and then dismiss on confirm. They differ in when
        // confirm is disabled and in what the secondary button does.
        when (data.mode) {
            NoteMode.ADD -> {
                // Confirm is disabled only while the raw text is empty. The check runs before
                // trimming, so a field holding only spaces enables the button.
                NotesButtons(
                    data = data,
                    disabledConfirmButton = state.value.text.isEmpty(),
                    onPositiveClick = {
                        onNoteChanged(state.value.text.trim())
                        onDismiss()
                    },
                    onNegativeClick = onDismiss
                )
            }

            NoteMode.EDIT -> {
                // Confirm is always enabled here, and the secondary button removes the note by
                // reporting "" after the alert is confirmed.
                NotesButtonsWithAlert(
                    data = data,
                    onPositiveClick = {
                        onNoteChanged(state.value.text.trim())
                        onDismiss()
                    },
                    onNegativeClick = {
                        onNoteChanged("")
                        onDismiss()
                    }
                )
            }

            NoteMode.PERMANENT_ADD -> {
                // Confirm starts disabled on an empty field. After the flag is cleared below, the
                // first condition is false, so the button stays enabled even if the user deletes
                // everything.
                NotesButtons(
                    data = data,
                    disabledConfirmButton = showClearConfirmation.value && state.value.text.isEmpty(),
                    onPositiveClick = {
                        onNoteChanged(state.value.text.trim())
                        onDismiss()
                    },
                    onNegativeClick = onDismiss
                )

                // Once something has been typed, confirming stays possible even with an empty field.
                if (state.value.text.isNotEmpty()) {
                    // This is written during composition, so it takes effect on the recomposition
                    // after the first non-empty text. It is never set back to true except when
                    // remember reinitialises.
                    showClearConfirmation.value = false
                }
            }
        }
    }
}

/**
 * Builds a two-button row from data: a primary confirm button whose enabled state and action
 * depend on disabledConfirmButton, and a secondary button that always calls onNegativeClick with
 * the variant taken from data.secondaryButtonVariant.
 */
@Composable
public fun NotesButtons(
    data: NotesData,
    disabledConfirmButton: Boolean,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    brireLinLayout(
        buttonsLayout = ButtonsLayout(
            primary = if (disabledConfirmButton) {
                // The disabled spec keeps the same label and variant but has an empty action, so a
                // click cannot reach onPositiveClick even if the layout delivers it.
                ButtonsLayout.Spec(
                    action = Action(data.primaryButtonText.toPieString(), { }),
                    variant = ButtonVariant.Primary,
                    state = ControlState.Disabled
                )
            } else {
                ButtonsLayout.Spec(
                    action = Action(data.primaryButtonText.toPieString(), {
                        onPositiveClick.invoke()
                    }),
                    variant = ButtonVariant.Primary,
                    state = ControlState.Enabled
                )
            },
            baselineSecondary = ButtonsLayout.Spec(
                action = Action(data.secondaryButtonText.toPieString(), {
                    // The secondary spec sets no state, so it always uses ButtonsLayout.Spec's
                    // default.
                    onNegativeClick.invoke()
                }),
                variant = data.secondaryButtonVariant
            ),
            horizontalPadding = ButtonsLayout.HorizontalPadding.Custom(AppTheme.spacing.gutter.size),
            verticalPadding = ButtonsLayout.VerticalPadding.Custom(AppTheme.spacing.gutter.size),
        ),
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * Shows NotesButtons with confirm always enabled, and routes the secondary button to a
 * confirmation dialog instead of calling onNegativeClick directly. onNegativeClick runs only when
 * the dialog's remove action is chosen.
 */
@Composable
public fun NotesButtonsWithAlert(
    data: NotesData,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Saveable, so an open alert stays open across configuration changes.
    val showRemoveAlert = rememberSaveable { mutableStateOf(false) }
    if (showRemoveAlert.value) {
        pieDialog(
            actions = DialogActions(
                mainAction = Action(stringResource(MenuStrings.basket_add_note_alert_remove_button), {
                    // The dialog is hidden before onNegativeClick runs, so it is already closed
                    // when the caller's callback executes.
                    showRemoveAlert.value = false
                    onNegativeClick()
                }),
                secondaryAction = Action(stringResource(MenuStrings.basket_add_note_alert_cancel_button), {
                    // The cancel action and onDismissRequest only hide the dialog. The note is
                    // left untouched, and the screen stays open.
                    showRemoveAlert.value = false
                }),
                style = DialogActions.ActionLayout.SideBySide
            ),
            title = stringResource(MenuStrings.basket_add_note_alert_title),
            body = stringResource(MenuStrings.basket_add_note_alert_subtitle),
            onDismissRequest = {
                showRemoveAlert.value = false
            },
            modifier = Modifier.testTag("BASKET_NOTE_REMOVE_ALERT")
        )
    }

    // onPositiveClick passes through unchanged, so saving an edit never shows the alert.
    NotesButtons(
        data = data,
        disabledConfirmButton = false,
        onPositiveClick = onPositiveClick,
        onNegativeClick = {
            showRemoveAlert.value = true
        }
    )
}
