/*
 * Renders an assistant message that lists orders as tappable cards, each showing the retailer's
 * logo, name and order number. The message's isAnimated flag serves as its confirmed state: it is
 * read to derive the confirmed and enabled values, and a remembered listener sets it to true.
 * Those values, the response text, the listener and jumpToBottom all go to
 * AnimatedAssistantContentMessage, with the order cards supplied as its extra content. Tapping a
 * card reports the order and its position through onOrderConfirmed.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import resources.R
import theme.ThemeValues
import androidx.compose.ui.unit.dp

/**
 * A composable function that displays an order selection list with confirmation.
 *
 * @param enabled Whether the selector is interactive
 * @param assistantMessage The assistant message whose confirmed state is shown and set on confirmation
 * @param assistantResponse The assistant's response options containing orders
 * @param onOrderConfirmed Callback when an order card is clicked, with the order and its index
 * @param jumpToBottom State passed on to [DisplayBasket]
 */
@Composable
fun AssistantOrderListSelector(
    enabled: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.OrderSelectionResponse,
    onOrderConfirmed: (OrderDetails, Int) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    // The message's isAnimated flag is read as whether this selection has already been confirmed.
    val isConfirmed: Boolean = assistantMessage.isAnimated
    // Shadows the parameter, so a confirmed message is never enabled: enabled = true with
    // isAnimated = true gives false.
    val enabled: Boolean = !assistantMessage.isAnimated && enabled
    // The response's text is what is handed on as the selected option.
    val selectedOption = assistantResponse.text
    // Keyed on the message object, so the same listener instance is kept across recompositions
    // until a different message is passed in.
    val onConfirmListener = remember(assistantMessage) {
        {
            // Mutates the shared message, so the next composition that reads it sees isConfirmed =
            // true and enabled = false.
            assistantMessage.isAnimated = true
        }
    }
    AnimatedAssistantContentMessage(
        isConfirmed,
        enabled,
        selectedOption,
        onConfirmListener,
        jumpToBottom,
        extraContent = {
            Column {
                // The index is the option's position in the response, passed back with the order
                // on click.
                assistantResponse.options.forEachIndexed { index, orderOption ->
                    // Every option of this response carries an order
                    val order = orderOption.value
                    // The whole card is the click target for its order.
                    ElevatedCard(
                        modifier = Modifier.clickable {
                            onOrderConfirmed(order, index)
                        },
                        colors = CardDefaults.elevatedCardColors(containerColor = ThemeValues.colors.cardBackground)
                    ) {
                        // The images set and its logo may be absent; the safe-call chain yields
                        // null in either case.
                        val imagesSet = order.retailer.images
                        val image = imagesSet?.logo
                        // When there is no logo, an empty string is passed to RetailerLogo instead
                        // of a URL.
                        val imageSrc = image?.url ?: ""
                        Row(
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RetailerLogo(
                                imageSrc,
                                order.retailer.name
                            )
                            // Gap between the logo and the text column.
                            Spacer(modifier = Modifier.width(8.dp))
                            Column(
                                modifier =
                                Modifier
                            ) {
                                Text(
                                    text = order.retailer.name,
                                    color = ThemeValues.colors.primary,
                                    style = ThemeValues.typography.title
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Row(
                                    modifier = Modifier
                                ) {
                                    // The star is decorative; a null contentDescription leaves it
                                    // out of accessibility announcements.
                                    Image(
                                        painter = painterResource(R.drawable.star),
                                        contentDescription = null
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // The order number is formatted into the string resource, and
                                    // a null number becomes an empty string.
                                    Text(
                                        text = stringResource(
                                            R.string.assistant_chat_order_number,
                                            order.orderNumber ?: ""
                                        ),
                                        color = ThemeValues.colors.primary,
                                        style = ThemeValues.typography.caption
                                    )
                                }
                            }
                        }
                    }
                    // Added after every card, including the last, so the list ends with 8dp of
                    // space.
                    Spacer(modifier = Modifier.height(8.dp))

                }
            }
        }
    )
}
