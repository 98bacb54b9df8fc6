/*
 * Renders one assistant chat message in a padded column, passing its text to
 * AnimatedAssistantContentMessage and adding quick-reply chips below when showQuickReplies is
 * true. The message's isAnimated flag decides whether the text types in or shows at once, and
 * onComplete sets that flag so the animation is not replayed.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
internal fun AssistantTextMessage(
    showQuickReplies: Boolean,
    message: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    jumpToBottom: MutableState<Long>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val hasAnimated = message.isAnimated
        // When the message has not animated and showQuickReplies is false, both visible and
        // animate are passed as false.
        val shouldAnimate = message.isAnimated.not() && showQuickReplies
        AnimatedAssistantContentMessage(
            visible = hasAnimated,
            animate = shouldAnimate,
            messageText = assistantResponse.text,
            onComplete = { message.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extraContent = {
                if (showQuickReplies)
                    QuickReplyChips(
                        suggestedActions = assistantResponse.suggestedActions,
                        onSuggestedActionClicked = onSuggestedActionClicked,
                        jumpToBottom = jumpToBottom
                    )
            }
        )
    }
}
