/*
 * Renders an assistant chat message for a menu item that the customizing flow reports as ready,
 * showing the response text and, when showAddToBasket is true, a card for adding that item to the
 * basket. The response's menu item is converted once into an editable item, which the card
 * receives together with the current retailer and the caller's confirm callback.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMenuItem
import mapper.toEditableMenuItem
import menuagent.menuAgentMenuItemReadyCard

@Composable
internal fun AssistantMenuAgentCustomizingItemReadyMessage(
    showAddToBasket: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemReadyResponse,
    onConfirmAddItemToBasket: (Retailer, EditableMenuItem, Int) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    // The remember block has no keys, so the conversion runs only on this call site's first
    // composition, and recompositions reuse the same editable item.
    val menuItem by remember { mutableStateOf(assistantResponse.menuItem.toEditableMenuItem()) }
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AnimatedAssistantContentMessage(
            assistantMessage.isAnimated,
            !assistantMessage.isAnimated && showAddToBasket,
            assistantResponse.text,
            // Marks the message as handled once its animation has finished
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
        ) {
            // When adding to the basket is not allowed, this content block emits nothing and only
            // the response text is shown.
            if (showAddToBasket) {
                AssistantMessageBubble(
                    position = ListItemPosition.LAST
                ) {
                    menuAgentMenuItemReadyCard(
                        item = menuItem,
                        retailer = Retailer.current,
                        onConfirmAddItemToBasket = onConfirmAddItemToBasket,
                    )
                }
            }
        }
    }
}
