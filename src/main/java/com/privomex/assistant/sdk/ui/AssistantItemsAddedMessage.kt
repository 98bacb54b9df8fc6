/*
 * Renders two kinds of assistant reply as chat bubbles inside an animated container that types the
 * reply's text out. Both composables read and write the isAnimated flag of the
 * DisplayMessage.Assistant they receive. The flag starts false, and the container's onComplete
 * sets it true. From then on the reply is passed as visible and not animated, so a later
 * recomposition shows it whole. The jumpToBottom state and all user callbacks are only passed
 * through, and neither composable keeps any other state.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.text
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import com.renvalio.app.R
import configuration.currencyCode
import formatting.PriceFormatter
import theme.ThemeValues

/**
 * A reply that put items in the basket: its text, then the restaurant (a tap opens it), each item
 * with its quantity and price, the items' total, a button to the basket and the suggested actions.
 */
@Composable
internal fun AssistantItemsAddedMessage(
    showAvatar: Boolean,
    assistant: DisplayMessage.Assistant,
    retailer: Retailer,
    items: List<DisplayMenuItem>,
    itemsTotal: Double,
    suggestedActions: List<SuggestedAction>,
    onSulluggestedActionSelected: (SuggestedAction) -> Unit,
    onViewBasket: () -> Unit,
    onRetailerSelected: (Retailer) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // The currency code is read once from the composition local, so every line price and the total
    // below use the same currency.
    val currencyCode = LocalAssistantConfig.current.currencyCode()
    Row(modifier = Modifier.padding(8.dp)) {
        // Worked states: a fresh reply with showAvatar true gets visible false and animate true.
        // After onComplete sets isAnimated, it gets visible true and animate false. With
        // showAvatar false and isAnimated still false, both are false.
        AnimatedAssistantContentMessage(
            visible = assistant.isAnimated,
            animate = !assistant.isAnimated && showAvatar,
            messageText = assistant.response.text,
            onComplete = { assistant.isAnimated = true },
            jumpToBottom = jumpToBottom,
        ) {
            Column {
                AssistantMessageBubble(position = ListItemPosition.LAST) {
                    // The whole restaurant row, stretched to the bubble's width, is the tap
                    // target. It reports the retailer passed in, not Retailer.current.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onRetailerSelected(retailer) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RetailerLogo(retailer.logoUrl, retailer.name)
                        Spacer(Modifier.width(8.dp))
                        Text(text = retailer.name, color = ThemeValues.colors.contentDefault, style = ThemeValues.typography.title)
                    }
                    // Each line price is unit price times quantity: an item at 4.5 with quantity 2
                    // shows "2x" before its name and 9.0 formatted in the currency. The weighted
                    // name takes the spare width, which pushes the price to the row's end.
                    items.forEach { item ->
                        Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                            Text(
                                text = "${item.quantity}x ${item.name}",
                                modifier = Modifier.weight(1f),
                                color = ThemeValues.colors.contentDefault,
                                style = ThemeValues.typography.body,
                            )
                            Text(
                                text = PriceFormatter.format(item.price * item.quantity, currencyCode),
                                color = ThemeValues.colors.contentDefault,
                                style = ThemeValues.typography.body,
                            )
                        }
                    }
                    // The total shows itemsTotal as given and is not summed from the lines above,
                    // so the two can differ. The response models default itemsTotal to 0.0.
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        Text(
                            text = stringResource(R.string.assistant_chat_basket_total),
                            modifier = Modifier.weight(1f),
                            color = ThemeValues.colors.contentDefault,
                            style = ThemeValues.typography.title,
                        )
                        Text(
                            text = PriceFormatter.format(itemsTotal, currencyCode),
                            color = ThemeValues.colors.contentDefault,
                            style = ThemeValues.typography.title,
                        )
                    }
                    pieButtonWithLabel(
                        label = stringResource(R.string.assistant_chat_view_basket),
                        onClick = onViewBasket,
                        style = ButtonStyle2.Primary,
                        size = ComponentSize2.Medium,
                        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    )
                }
                // The chips sit below the bubble but inside the animated container, so they appear
                // with the reply. A tapped chip goes to onSulluggestedActionSelected.
                QuickReplyChips(
                    suggestedActions = suggestedActions,
                    onSuggestedActionClicked = onSulluggestedActionSelected,
                    jumpToBottom = jumpToBottom,
                )
            }
        }
    }
}

/**
 * A reply in simple HTML with actions to pick: a tapped link goes to [onUriSelected], a picked
 * action to [onActionClicked] with the reply's text.
 */
@Composable
internal fun AssistantHtmlChoiceMessage(
    animate: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.HtmlMessageWithSingleChoiceOption,
    onActionClicked: (String, DisplayAction) -> Unit,
    jumpToBottom: MutableState<Long>,
    onUriSelected: (String) -> Unit,
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // Here the caller's animate is also gated by isAnimated: a fresh reply with animate true
        // types out, and once onComplete sets the flag it is shown whole. Links tapped in the HTML
        // text reach onUriSelected through onTextChanged.
        AnimatedAssistantContentHtmlMessage(
            visible = assistantMessage.isAnimated,
            animate = animate && !assistantMessage.isAnimated,
            messageText = assistantResponse.text,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            messageContent = {
                if (animate) {
                    // Action chips are drawn only while the caller's animate is true, whatever
                    // isAnimated is. The FlowRow wraps them onto extra rows, packed to the end
                    // edge.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // Each chip sends the reply's text along with its action. The action's
                        // type and payload are not read here, so telling a LINK from a MESSAGE is
                        // left to onActionClicked.
                        assistantResponse.actions.forEach { action ->
                            AssistChip(
                                onClick = { onActionClicked(assistantResponse.text, action) },
                                label = { Text(text = action.title, color = ThemeValues.colors.contentDefault) },
                                modifier = Modifier.padding(end = 4.dp),
                            )
                        }
                    }
                }
            },
            onTextChanged = onUriSelected,
        )
    }
}
