/*
 * Renders one assistant menu-agent reply as a padded row holding animated message text, with
 * suggestion chips placed in the message's extra content when showMenuChips is true. The message's
 * isAnimated flag is the state that links passes: it controls whether the text is shown as
 * visible, and the completion callback sets it so later compositions stop requesting the
 * animation.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
internal fun AssistantMenuAgentMessage(
    showMenuChips: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentResponse,
    chipsEnabled: Boolean,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    Row(
        modifier = Modifier.padding(8.dp),
    ) {
        // Animation is requested only for a message not yet animated and only while chips are
        // shown; for example isAnimated=false with showMenuChips=false gives visible=false and
        // animate=false.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            animate = !assistantMessage.isAnimated && showMenuChips,
            messageText = assistantResponse.text,
            onComplete = {
                assistantMessage.isAnimated = true
            },
            jumpToBottom = jumpToBottom,
            extraContent = {
                if (showMenuChips) {
                    MenuAgentChipsContainer(
                        chipsEnabled,
                        assistantResponse.suggestedActions,
                        onSuggestionClicked,
                        jumpToBottom
                    )
                }
            },
        )
    }
}
