/*
 * Shows a chip for adding a user-defined quick chip. A first tap turns the chip label into a text
 * field. Submitting a trimmed, non-blank value reports it through onSaveUserQuickChip, appends it
 * to the caller's chips list and clears the input. The typed text lives in the caller-owned
 * chipValue, while whether the field is open and whether an error shows are local remembered
 * state. Submission can come from a chip click, the trailing button or the keyboard Done action.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import assistant.R.string as TXT
import pie.R.drawable as PIE_DRW
import theme.HoneyAssistant

/**
 * The function writes to chipValue and chips directly, so the caller sees each edit and each added
 * chip without any other callback.
 */
@Composable
fun UserNewChipField(
    chipValue: MutableState<String>,
    chips: SnapshotStateList<String>,
    onSaveUserQuickChip: (title: String) -> Unit
) {

    // This can be null when no software keyboard controller is available, which is why it is
    // hidden with a safe call.
    val localKeyboardController = LocalSoftwareKeyboardController.current
    // Once set to true, this flag is never reset here, so the field stays open after a successful
    // submit, ready for another entry.
    var isEditing by remember { mutableStateOf(false) }
    // This flag is set only by a blank submit and cleared by any text edit, even one that the
    // length check rejects.
    var isError by remember { mutableStateOf(false) }

    // The trailing button and the Done action call this directly, so a blank or whitespace-only
    // value from them shows the error. For example, "  " trims to "" and sets isError.
    val onSubmit = {
        val text = chipValue.value.trim()
        if (text.isBlank()) {
            isError = true
        } else {
            // The callback receives the trimmed text before the chip is added locally. Nothing
            // here checks for duplicates, so the same title can be saved and listed more than
            // once.
            onSaveUserQuickChip(text)
            chips.add(text)
            // Clearing the value lets the next chip start from an empty field.
            chipValue.value = ""
            localKeyboardController?.hide()
        }
    }

    // The first click opens the text field, later clicks submit a non-blank value.
    val onClick: () -> Unit = {
        if (!isEditing) {
            // The first click only opens the field and never submits, even if chipValue already
            // holds text.
            isEditing = true
        } else if (chipValue.value.isNotBlank()) {
            // A blank value on a later click does nothing at all, so the error appears only
            // through the button or the Done action.
            onSubmit()
        }
    }

    // This limit applies to the raw, untrimmed input in UTF-16 characters, so the saved trimmed
    // title is never longer than 60.
    val maxChipLength = 60

    AssistChip(
        onClick = onClick,
        label = {
            if (isEditing) {
                // The error message sits under the field, so both are stacked inside the chip
                // label.
                Column {
                    // An edit that would push the text past 60 characters is dropped whole, not
                    // truncated. With 60 characters already typed, one more gives 61 and the value
                    // stays as it was. A longer paste is ignored completely.
                    TextField(
                        value = chipValue.value,
                        onValueChange = { newValue ->
                            isError = false
                            if (newValue.length <= maxChipLength)
                                chipValue.value = newValue
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = HoneyAssistant.colors.uiStrokeWhite,
                                shape = RoundedCornerShape(24.dp)
                            ),
                        textStyle = HoneyAssistant.font.captionTiny,
                        placeholder = {
                            Text(
                                text = stringResource(TXT.assistant_chat_add_quick_chip),
                                style = HoneyAssistant.font.captionTiny
                            )
                        },
                        trailingIcon = {
                            FilledIconButton(
                                onClick = { onSubmit() },
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    containerColor = HoneyAssistant.colors.buttonBackgroundFlat,
                                    contentColor = HoneyAssistant.colors.iconOnBackgroundPrime,
                                    disabledContainerColor = HoneyAssistant.colors.buttonBackgroundFlat,
                                    disabledContentColor = HoneyAssistant.colors.buttonTextFlat
                                )
                            ) {
                                // The submit button's content is a string resource rather than an
                                // icon.
                                Text(
                                    text = stringResource(TXT.assistant_chat_menu),
                                    color = HoneyAssistant.colors.textPrime,
                                )
                            }
                        },
                        isError = isError,
                        visualTransformation = VisualTransformation.None,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
                        shape = RoundedCornerShape(24.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = HoneyAssistant.colors.textPrime,
                            unfocusedTextColor = HoneyAssistant.colors.textPrime,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                            errorIndicatorColor = Color.Transparent
                        )
                    )

                    // The message stays visible until the next edit clears isError.
                    if (isError) {
                        Text(
                            text = stringResource(TXT.assistant_chat_add_quick_chip_error),
                            modifier = Modifier.fillMaxWidth(),
                            color = HoneyAssistant.colors.textError
                        )
                    }
                }

            } else {
                // When collapsed, the chip shows the same string the open field uses as its
                // placeholder.
                Text(
                    text = stringResource(TXT.assistant_chat_add_quick_chip),
                    color = HoneyAssistant.colors.textPrime,
                    style = HoneyAssistant.font.caption
                )
            }
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .heightIn(min = 32.dp),
        leadingIcon = {
            if (!isEditing) {
                // The plus icon is shown only while collapsed, so the open field gets the full
                // label width.
                Icon(
                    imageVector = ImageVector.vectorResource(id = PIE_DRW.ic_pie_functionality_plus),
                    contentDescription = stringResource(TXT.assistant_chat_add_quick_chip),
                    modifier = Modifier.size(24.dp),
                    tint = HoneyAssistant.colors.iconOnBackgroundPrime
                )
            }
        },
        shape = HoneyAssistant.shapes.chip,
        colors = AssistChipDefaults.assistChipColors(
            containerColor = HoneyAssistant.colors.buttonBackgroundPrime,
            labelColor = HoneyAssistant.colors.textPrime
        ),
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = HoneyAssistant.colors.uiStroke
        )
    )

}
