package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Assistant message bubble that renders HTML message text through a typing effect.
 *
 * Optional content can be shown inside the bubble below the text and below the bubble.
 * Both are revealed once the text has been fully rendered, or right away when [visible] is true.
 */
@Composable
fun AnimatedAssistantContentHtmlMessage(
    // Set to true to show the optional content right away instead of after the text is rendered
    visible: Boolean,
    // Passed to the typing effect to control whether the text is animated
    animate: Boolean,
    messageText: String,
    // Called when the text has been fully rendered
    onComplete: () -> Unit,
    // Incremented each time the text has been fully rendered
    jumpToBottom: MutableState<Long>,
    alpha: Float = 0.9f,
    // Content that is shown below the message bubble
    messageContent: (@Composable () -> Unit)? = null,
    // Content that is shown inside the bubble below the text
    bubbleContent: (@Composable () -> Unit)? = null,
    onTextChanged: (String) -> Unit = {}
) {
    // Controls the optional content; becomes true once the text has been fully rendered
    var visibleInternal by remember(visible) { mutableStateOf(visible) }

    Column {
        AssistantMessageBubble(
            weight = alpha
        ) {
            // Only the message text is selectable, because the bubble content sits outside this
            // selection container.
            SelectionContainer {
                // When the text finishes, the caller is notified first, then jumpToBottom is
                // incremented and the optional content is revealed.
                TypingEffectHtmlText(
                    messageText = messageText,
                    animate = animate,
                    jumpToBottom = jumpToBottom,
                    onFinished = {
                        onComplete.invoke()
                        jumpToBottom.value += 1
                        visibleInternal = true
                    },
                    onClick = onTextChanged
                )
            }
            // Stays hidden while bubbleContent is null, and otherwise appears only after the text
            // completes unless visible was true.
            AnimatedVisibility(
                visible = bubbleContent != null && visibleInternal
            ) {
                // fillMaxWidth makes the bubble content span the whole bubble instead of wrapping.
                Box(modifier = Modifier.fillMaxWidth()) {
                    bubbleContent?.invoke()
                }
            }
        }
        // Shown under the same rule as the bubble content, but below the bubble.
        AnimatedVisibility(
            visible = messageContent != null && visibleInternal
        ) {
            messageContent?.invoke()
        }
    }
}
