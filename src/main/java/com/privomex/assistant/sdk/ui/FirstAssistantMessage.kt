/*
 * Shows the assistant's first reply in a padded row, with its suggested actions and the user's
 * quick chips as intro chips under the text. Whether the text is visible and whether it types out
 * both come from the message's own isAnimated flag, which onComplete sets to true.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import configuration.UserQuickChip
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import util.toStableSet

@Composable
fun FirstAssistantMessage(
    assistant: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    isLastMessage: Boolean,
    userQuickChips: Set<UserQuickChip>,
    actionHandler: (ChatEvent) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    Row(
        modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.Top
    ) {
        val isVisible = assistant.isAnimated
        // Typing runs only for the last message not yet animated. For example, isAnimated false
        // and isLastMessage true gives visible false and animate true, while an animated message
        // gives visible true and animate false.
        val showTyping = !assistant.isAnimated && isLastMessage
        val text = assistantResponse.text
        AnimatedAssistantContentMessage(
            visible = isVisible,
            animate = showTyping,
            messageText = text,
            onComplete = {
                assistant.isAnimated = true
            },
            jumpToBottom = jumpToBottom,
            extraContent = {
                AssistantIntroChipsContainer(
                    assistantResponse.suggestedActions,
                    userQuickChips.toStableSet(),
                    actionHandler,
                    jumpToBottom
                )
            }
        )
    }
}
