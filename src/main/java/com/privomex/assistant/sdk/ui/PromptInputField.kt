/*
 * Renders the chat prompt: a themed row holding a multi-line outlined text field and a send icon
 * that animates in only while the text has non-whitespace content. The caller owns the text and
 * receives edits through onTextChange. Hardware Enter, the IME Send or Done action and a tap on
 * the icon all go through one remembered onSendAction, so the blank check and keyboard hiding
 * apply to each route.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import resources.AssistantStrings
import theme.ThemeValues

@Composable
fun PromptInputField(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: (String) -> Unit
) {
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Sends only non-blank text and hides the keyboard afterwards
    val onSendAction = remember(text, onSend, keyboardController) {
        {
            // The lambda is rebuilt whenever text, onSend or the controller change, so it always
            // reads the current text. Whitespace-only input such as "  " is ignored, but non-blank
            // text is sent untrimmed, so " hi " reaches onSend with its spaces.
            if (text.trim().isNotEmpty()) {
                onSend(text)
                keyboardController?.hide()
            }
        }
    }
    val containerModifier = Modifier
        .background(color = ThemeValues.getColors().barBackground)
        .padding(
            horizontal = 8.dp,
            vertical = 12.dp
        )
    Row(
        modifier = containerModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the field all the width left beside the send icon, so the field narrows
        // while the icon is shown.
        val inputModifier = Modifier
            .testTag("TAG_CHAT_TEXT_INPUT")
            .weight(1f)
        // Enter reports handled on both key down and key up, but sending fires only on key down,
        // so one press sends once.
        val inputField = inputModifier.onKeyEvent { keyEvent ->
            if (keyEvent.key == Key.Enter) {
                if (keyEvent.type == KeyEventType.KeyDown) onSendAction()
                true
            } else {
                // Every other key is left unhandled for the field and other handlers.
                false
            }
        }
        // Grows to at most five lines, and its border is transparent unless focused. The IME is
        // asked for a Send action, and both Send and Done route to onSendAction.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = inputField,
            textStyle = ThemeValues.getTypography().inputText,
            label = null,
            placeholder = {
                Text(
                    text = stringResource(id = AssistantStrings.assistant_chat_input_hint)
                )
            },
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation = VisualTransformation.None,
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onDone = { onSendAction() },
                onSend = { onSendAction() }
            ),
            singleLine = false,
            maxLines = 5,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = ThemeValues.getColors().fieldText,
                unfocusedTextColor = ThemeValues.getColors().fieldText,
                focusedContainerColor = ThemeValues.getColors().fieldContainer,
                unfocusedContainerColor = ThemeValues.getColors().fieldContainer,
                focusedBorderColor = ThemeValues.getColors().focusedBorder,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent
            ),
            shape = RoundedCornerShape(24.dp)
        )
        // Uses the same trim test as onSendAction, so the icon appears only when a tap would
        // actually send.
        AnimatedVisibility(
            visible = text.trim().isNotEmpty()
        ) {
            // The tint is iconActive for non-blank text and iconInactive otherwise; the inactive
            // colour shows only while the icon animates out after the text is cleared. The input
            // hint string doubles as the content description.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = PieDrawableIds.ic_pie_communication_send
                ),
                contentDescription =
                    stringResource(id = AssistantStrings.assistant_chat_input_hint),
                modifier = Modifier
                    .testTag("TAG_CHAT_SEND_TEXT_BUTTON")
                    .padding(start = 12.dp)
                    .clickable(
                        onClick = { onSendAction() },
                    )
                    .size(24.dp),
                tint = if (text.trim()
                        .isNotEmpty()
                ) ThemeValues.getColors().iconActive else ThemeValues.getColors()
                    .iconInactive,
            )
        }
    }
}
