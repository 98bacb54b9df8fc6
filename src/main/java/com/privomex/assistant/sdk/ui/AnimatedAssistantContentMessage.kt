/*
 * Shows an assistant reply in a bubble as typing-effect text, then reveals optional extra content
 * and a jump button beneath it. The text is wrapped in a selection container so the user can
 * select it. When typing finishes, the completion callback runs the caller's onComplete, bumps the
 * shared jumpToBottom counter and sets a local visibility flag that gates both trailing slots.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedAssistantContentMessage(
    visible: Boolean,
    animate: Boolean,
    messageText: String,
    onComplete: () -> Unit,
    jumpToBottom: MutableState<Long>,
    bubbleWeight: Float = 0.9f,
    jumpButton: (@Composable (() -> Unit))? = null,
    extraContent: (@Composable (() -> Unit))? = null
) {
    // The flag is keyed on visible, so a new value from the caller resets it; passing true shows
    // the trailing slots at once without waiting for typing to finish.
    var isVisible by remember(visible) { mutableStateOf(visible) }

    Column {
        AssistantMessageBubble(
            weight = bubbleWeight,
            position = ListItemPosition.SINGLE
        ) {
            SelectionContainer {
                TypingEffectText(messageText, animate, jumpToBottom) {
                    onComplete()
                    // Incrementing gives a new value on every completion, for example 3 becomes 4,
                    // so anything reading this state sees a change each time.
                    jumpToBottom.value = jumpToBottom.value + 1
                    // Reveal the trailing content once the text has been shown
                    isVisible = true
                }
            }
        }

        if (extraContent != null && isVisible) Spacer(Modifier.height(8.dp))

        AnimatedVisibility(
            visible = extraContent != null && isVisible
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                extraContent?.invoke()
            }
        }

        AnimatedVisibility(
            visible = jumpButton != null && isVisible
        ) {
            jumpButton?.invoke()
        }
    }
}
