/*
 * Renders an assistant chat message that pairs the animated reply text with an editable menu item
 * card shown in a bubble. The item is converted once from the response and held in remembered
 * state. Every edit the user makes on the card is passed out through the callbacks and not applied
 * here. When the text animation completes, the message is flagged as animated, which changes the
 * flags passed on later compositions.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.menuitemcard.MenuAgentMenuItemCard
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import mapping.Resource

/**
 * Renders a chat message where the AI is customizing a menu item with the user
 * @param showBubble If the bubble with the menu item card should be shown
 * @param assistantMessage The message from the AI
 */
@Composable
internal fun AssistantMenuAgentCustomizingItemMessage(
    showBubble: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemResponse,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    // remember has no keys, so the conversion runs only on first composition, and nothing in this
    // function writes to the state afterwards.
    val menuItemState: MutableState<EditableMenuItem> = remember {
        mutableStateOf(
            Resource.toEditableMenuItem(assistantResponse.menuItem)
        )
    }

    Row(modifier = Modifier.padding(8.dp)) {

        // Before completion isAnimated is false, so visible is false and animate equals
        // showBubble; after onComplete sets it, visible is true and animate is false on every
        // later composition.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated,
            animate = !assistantMessage.isAnimated && showBubble,
            messageText = assistantResponse.text,
            onComplete = {
                expandAssistant(assistantMessage)
            },
            jumpToBottom = jumpToBottom,
        ) {

            // With showBubble false the wrapper still gets the reply text, but animate is false
            // and the content block draws nothing.
            if (showBubble) {
                AssistantMessageBubble(
                    weight = 0.75f,
                    position = ListItemPosition.LAST,
                    content = {
                        Column {
                            // The card reads the remembered item and gets the caller's callbacks
                            // unchanged, so it shows whatever menuItemState holds.
                            MenuAgentMenuItemCard(
                                editableItem = menuItemState.value,
                                onModifierChanged = onModifierChanged,
                                onMealPartChoiceChanged = onMealPartChoiceChanged,
                                onAddSimpleItemToOrder = onAddSimpleItemToOrder,
                                onApplyModifierGroup = onApplyModifierGroup
                            )
                        }
                    }
                )
            }
        }
    }
}

private fun expandAssistant(
    assistantMessage: DisplayMessage.Assistant
) {
    // The flag is written straight onto the message object, so any code holding this same message
    // instance sees it as already animated.
    assistantMessage.isAnimated = true
}
