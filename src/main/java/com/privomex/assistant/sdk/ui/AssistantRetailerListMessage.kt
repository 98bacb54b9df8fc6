/*
 * Renders an assistant reply as a padded bubble that lists retailer cards inside the animated
 * message container. The message's isAnimated flag is the shared state: it sets visibility and
 * whether animation runs. markRead sets the flag when the animation reports completion, so later
 * recompositions show the message without replaying it.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.text
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
internal fun AssistantRetailerListMessage(
    isLatest: Boolean,
    jumpToBottom: MutableState<Long>,
    assistantMessage: DisplayMessage.Assistant,
    retailers: List<Retailer>,
    onRetailerClicked: (Retailer, Int) -> Unit,
) {
    // Passed as onComplete; writing the flag on the message itself is what stops the animation
    // from starting again.
    fun markRead() {
        assistantMessage.isAnimated = true
    }

    Row(
        modifier = Modifier.padding(8.dp)
    ) {
        // Only the latest message that has not yet animated gets animate = true; an older
        // unanimated message gets both visible and animate false.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            animate = !assistantMessage.isAnimated && isLatest,
            messageText = assistantMessage.response.text,
            onComplete = ::markRead,
            jumpToBottom = jumpToBottom
        ) {
            AssistantMessageBubble(
                position = ListItemPosition.LAST,
            ) {
                Column {
                    // With 3 retailers, lastIndex is 2, so only the third card is selected; an
                    // empty list gives -1 and renders no cards.
                    val lastIndex = retailers.size - 1
                    retailers.forEachIndexed { i, retailer ->
                        RetailerCard(
                            onRetailerClicked = onRetailerClicked,
                            retailer = retailer,
                            index = i,
                            isSelected = i == lastIndex
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
