/*
 * Renders one assistant chat message by choosing a composable for the concrete type of its
 * response, then adapts the single `ChatEvent` handler into the typed callbacks each of those
 * composables expects. `AssistantMessage` is the only entry point. The private extensions on
 * `(ChatEvent) -> Unit` each return a lambda that builds one `ChatEvent` from the arguments a UI
 * element reports and passes it to the same handler. As a result, every click, choice, login and
 * feedback from any message shape reaches the caller through that one handler.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.DisplayFaqLink
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.DisplayItemListSelectionData
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.recommendations.RecommendationsSearchResultMessage
import app.assistant.help.HelpFaqArticleMessage
import assistant.reorder.AssistantReorderClarificationMessage
import configuration.UserQuickChip
import theme.ThemeValues
import logging.Logger
import feedback.CsatRating as FeedbackRating
import tracking.ActionSource
import state.LoginState
import resources.Strings
import icons.Drawables

/**
 * Draws inside a `Column` that takes the caller's modifier; the other parameters are passed
 * through to the chosen message composable. `showAvatar` is also used as `isLatest` for retailer
 * lists and as `showAddToBasket` for the ready-to-add message. `loginState` is used only by the
 * login branch, and `userQuickChips` only by the first text message.
 */
@Composable
fun AssistantMessage(
    modifier: Modifier = Modifier,
    isFirstMessage: Boolean,
    showAvatar: Boolean,
    displayMessage: DisplayMessage.Assistant,
    actionHandler: (ChatEvent) -> Unit,
    loginState: State<LoginState>,
    isLastMessage: Boolean,
    jumpToBottom: MutableState<Long>,
    userQuickChips: Set<UserQuickChip>
) {
    // All branches share this `Column`, so the caller's modifier applies to whichever composable
    // is chosen. A response type not matched below leaves the `Column` empty.
    Column(modifier = modifier) {
        // This sits in the composable body, so it runs on every recomposition. The text is passed
        // as a lambda, so `describeAssistant` runs only if the logger calls it.
        Logger.debug("[AssistantMessage]") { displayMessage.describeAssistant() }

        // The branch is picked by the runtime subtype of the response, checked top to bottom. The
        // `else` arm draws nothing, so an unhandled subtype adds no visible content.
        when (val uamr = displayMessage.response) {
            is UserAssistantResponse.FailureResponse -> AssistantMessageBubble {
                // A failure is shown only as its message text in a plain bubble, with the theme's
                // default text colour and body style. It has no actions and fires no events.
                Text(
                    text = uamr.message,
                    color = ThemeValues.getColors().textDefault(),
                    style = ThemeValues.getTypography().body()
                )
            }

            is UserAssistantResponse.Message -> if (isFirstMessage) {
                // Only the first message gets the quick chips and the raw `actionHandler`, so that
                // composable can send any `ChatEvent` itself.
                FirstAssistantMessage(
                    displayMessage,
                    uamr,
                    showAvatar,
                    userQuickChips,
                    actionHandler,
                    jumpToBottom
                )
            } else {
                // Later text messages receive only a suggestion callback, which tags every
                // selection with `ActionSource.Conversation`.
                AssistantTextMessage(showAvatar, displayMessage, uamr, jumpToBottom, actionHandler.suggestionList())
            }
            is UserAssistantResponse.RetailerSearchResponse -> AssistantRetailerListMessage(
                isLatest = showAvatar,
                jumpToBottom = jumpToBottom,
                assistantMessage = displayMessage,
                retailers = uamr.retailers,
                onRetailerClicked = actionHandler.retailerList()
            )
            is UserAssistantResponse.MenuAgentCustomizingItemResponse -> AssistantMenuAgentCustomizingItemMessage(
                showAvatar, displayMessage, uamr, actionHandler.modifierItem(), actionHandler.mealPart(), actionHandler.menuItem,actionHandler.modifierGroup, jumpToBottom = jumpToBottom

            )
            is UserAssistantResponse.MenuAgentCustomizingItemReadyResponse -> AssistantMenuAgentCustomizingItemReadyMessage(
                showAddToBasket = showAvatar,
                assistantMessage = displayMessage,
                assistantResponse = uamr,
                onConfirmAddItemToBasket = actionHandler.retailerItemList,
                jumpToBottom = jumpToBottom
            )

            is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> AssistantItemsAddedMessage(
                showAvatar = showAvatar,
                assistant = displayMessage,
                uamr.retailer,
                listOf(uamr.item),
                itemsTotal = uamr.itemsTotal,
                uamr.suggestedActions,
                onSulluggestedActionSelected = {
                    actionHandler(ChatEvent.SuggestedActionSelected(it, ActionSource.MenuAgent))
                },
                { actionHandler(ChatEvent.ItemsAddedToBasket(uamr.retailer, uamr.basketItems)) },
                onRetailerSelected = { actionHandler(ChatEvent.RetailerSelected(it)) },
                jumpToBottom = jumpToBottom,
            )

            is UserAssistantResponse.MenuAgentResponse -> AssistantMenuAgentMessage(
                showAvatar,
                displayMessage,
                uamr, isLastMessage,
                { actionHandler(ChatEvent.SuggestedActionSelected(it, ActionSource.MenuAgent)) },
                jumpToBottom
            )

            is UserAssistantResponse.InstantOrderItemsResponse -> AssistantItemsAddedMessage(
                showAvatar = showAvatar,
                assistant = displayMessage,
                uamr.retailer,
                uamr.items,
                itemsTotal = uamr.itemsTotal,
                uamr.suggestedActions,
                onSulluggestedActionSelected = {
                    actionHandler(
                        ChatEvent.SuggestedActionSelected(
                            it,
                            ActionSource.InstantOrderItemUpsell
                        )
                    )
                },
                { actionHandler(ChatEvent.ItemsAddedToBasket(uamr.retailer, uamr.basketItems)) },
                onRetailerSelected = { actionHandler(ChatEvent.RetailerSelected(it)) },
                jumpToBottom = jumpToBottom,
            )

            is UserAssistantResponse.AuthenticationRequired -> AssistantLoginMessage(
                showAvatar,
                displayMessage,
                uamr,
                actionHandler.authenticationRequired(),
                actionHandler.login(),
                loginState,
                jumpToBottom
            )

            is UserAssistantResponse.MessageWithSingleChoiceOption -> AssistantSingleChoiceOptionMessage(
                showAvatar,
                displayMessage,
                uamr,
                actionHandler.displayAction(),
                jumpToBottom = jumpToBottom,
            )

            is UserAssistantResponse.OrderSelectionResponse -> AssistantOrderListSelector(
                showAvatar,
                displayMessage,
                uamr,
                actionHandler.orderDetails(),
                jumpToBottom = jumpToBottom
            )

            is UserAssistantResponse.MessageWithItemSelection -> {
                // The user's selection is forwarded as `ChatEvent.ItemListSelected` carrying the
                // chosen `DisplayItemListSelectionData`.
                AssistantHelpItemListSelectorMessage(
                    showAvatar,
                    displayMessage,
                    uamr,
                    actionHandler.itemListSelection(),
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.RecommendationsSearchResponse -> {
                // The response's retailers are wrapped in `Recommendations` before being passed
                // on. Retailer taps and product taps go to separate callbacks, and both keep the
                // tapped position index.
                RecommendationsSearchResultMessage(
                    onRetailerClicked = actionHandler.retailerRecommendationItem(),
                    onProductClicked = actionHandler.recommendedItem(),
                    recommendations = Recommendations(uamr.retailers)
                ) {
                    // The trailing lambda is the header content, and it uses the same text styling
                    // as the failure bubble.
                    Text(
                        text = uamr.message,
                        color = ThemeValues.getColors().textDefault(),
                        style = ThemeValues.getTypography().body()
                    )
                }
            }

            is UserAssistantResponse.UnknownMessage -> AssistantInformationBubble(
                text = stringResource(Strings.assistant_chat_unknown_message_type),
                iconRes = Drawables.ic_pie_alert_info_alert_circle,
                actionLabel = stringResource(Strings.assistant_chat_unknown_message_button_label),
                onActionClick = { actionHandler(ChatEvent.UnknownMessageRetry) }
            )

            is UserAssistantResponse.ReorderClarificationResponse -> AssistantReorderClarificationMessage(
                message = uamr.message,
                items = uamr.orders,
                showStampCard = false,
                actionHandler.reorderClarification()
            )

            is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> AssistantItemsAddedMessage(
                showAvatar,
                displayMessage,
                uamr.retailer,
                uamr.items,
                uamr.itemsTotal,
                uamr.suggestedActions,
                onSulluggestedActionSelected = {
                    actionHandler(ChatEvent.SuggestedActionSelected(it, ActionSource.InstantOrderItemUpsell))
                },
                { actionHandler(ChatEvent.ItemsAddedToBasket(uamr.retailer, uamr.basketItems)) },
                onRetailerSelected = {
                    actionHandler(ChatEvent.RetailerSelected(it))
                },
                jumpToBottom = jumpToBottom
            )

            is UserAssistantResponse.HtmlMessageWithSingleChoiceOption -> AssistantHtmlChoiceMessage(
                showAvatar,
                displayMessage,
                uamr,
                actionHandler.htmlChoice(),
                jumpToBottom = jumpToBottom,
                onUriSelected = actionHandler.uri()
            )

            is UserAssistantResponse.HelpFaqArticle -> HelpFaqArticleMessage(
                showAvatar,
                displayMessage,
                uamr,
                actionHandler.faqLink(),
                jumpToBottom = jumpToBottom,
                onStringChanged = actionHandler.uri(),
                onPositiveCsat = actionHandler.onFaqFeedbackHelpful(),
                onNegativeCsat = actionHandler.onFaqFeedbackUnhelpful(),
            )

            else -> {}
        }
    }
}

/**
 * Returns a no-argument callback. When the positive CSAT control calls it, the handler receives
 * `ChatEvent.FaqFeedback` with `FeedbackRating.Good`.
 */
private fun ((ChatEvent) -> Unit).onFaqFeedbackHelpful(): () -> Unit {
    return { this(ChatEvent.FaqFeedback(feedbackRating = FeedbackRating.Good)) }
}

/**
 * The counterpart of the helpful callback; it sends `FeedbackRating.Bad` on the same `FaqFeedback`
 * event.
 */
private fun ((ChatEvent) -> Unit).onFaqFeedbackUnhelpful(): () -> Unit {
    return { this(ChatEvent.FaqFeedback(feedbackRating = FeedbackRating.Bad)) }
}

/**
 * Unlike the function-style helpers, these are extension properties. Each read of the getter
 * builds a new lambda that wraps the chosen item in `EditableMenuItemSelected`.
 */
private val ((ChatEvent) -> Unit).menuItem: (EditableMenuItem) -> Unit
    get() = {
        this(ChatEvent.EditableMenuItemSelected(it))
    }

/**
 * Each read returns a fresh lambda that reports the chosen modifier group as
 * `ModifierGroupSelected`.
 */
private val ((ChatEvent) -> Unit).modifierGroup: (EditableMenuItemModifierGroup) -> Unit
    get() = {
        this(ChatEvent.ModifierGroupSelected(it))
    }

/**
 * Passes the retailer, the item and the integer index through unchanged, in that order, into
 * `RetailerItemSelected`. This is the confirm action for adding a customised item to the basket.
 */
private val ((ChatEvent) -> Unit).retailerItemList: (Retailer, EditableMenuItem, Int) -> Unit
    get() = {retailer, item, index ->
        this(ChatEvent.RetailerItemSelected(retailer,item,index))
    }

/**
 * Fixes the source to `Conversation`. The items-added branches instead use `MenuAgent` or
 * `InstantOrderItemUpsell` for the same event type.
 */
private fun ((ChatEvent) -> Unit).suggestionList(): (SuggestedAction) -> Unit {
    return { this(ChatEvent.SuggestedActionSelected(it, ActionSource.Conversation)) }
}

/**
 * Carries no data; the login prompt only signals that authentication is needed.
 */
private fun ((ChatEvent) -> Unit).authenticationRequired(): () -> Unit {
    return { this(ChatEvent.LoginRequired) }
}

/**
 * Forwards the two strings as given, user name first and password second, into `ChatEvent.Login`.
 */
private fun ((ChatEvent) -> Unit).login(): (String, String) -> Unit {
    return { userName, pass -> this(ChatEvent.Login(userName, pass)) }
}

/**
 * Used by the single-choice message. The HTML choice helper below ends in the same
 * `DisplayActionSelected` event.
 */
private fun ((ChatEvent) -> Unit).displayAction(): (DisplayAction) -> Unit {
    return { this(ChatEvent.DisplayActionSelected(it)) }
}

/**
 * Keeps both the selected order and its position in the list. For example, tapping the third order
 * sends `OrderDetailsSelected(order, 2)` if the selector counts from zero.
 */
private fun ((ChatEvent) -> Unit).orderDetails(): (OrderDetails, Int) -> Unit {
    return { item, index -> this(ChatEvent.OrderDetailsSelected(item, index)) }
}

/**
 * A one-to-one mapping from the selected data to `ItemListSelected`.
 */
private fun ((ChatEvent) -> Unit).itemListSelection(): (DisplayItemListSelectionData) -> Unit {
    return { this(ChatEvent.ItemListSelected(it)) }
}

/**
 * Takes the retailer recommendation, the product within it and an index, and passes all three to
 * `RecommendedItemSelected` in that order.
 */
private fun ((ChatEvent) -> Unit).recommendedItem(): (RetailerRecommendation, RecommendedItem, Int) -> Unit {
    return { it1, it2, index -> this(ChatEvent.RecommendedItemSelected(it1, it2, index)) }
}

/**
 * Reports the reorder option the user picked as `ReorderDetailsSelected`.
 */
private fun ((ChatEvent) -> Unit).reorderClarification(): (UserAssistantResponse.ReorderOrderDetails) -> Unit {
    return { this(ChatEvent.ReorderDetailsSelected(it)) }
}

/**
 * Keeps the index next to the retailer recommendation, so a retailer tap sends its position as
 * well as the retailer.
 */
private fun ((ChatEvent) -> Unit).retailerRecommendationItem(): (RetailerRecommendation, Int) -> Unit {
    return { it1, index -> this(ChatEvent.RecommendationRetailerSelected(it1, index)) }
}

/**
 * This two-argument form includes the list index. The items-added branches build
 * `RetailerSelected` with the retailer alone.
 */
private fun ((ChatEvent) -> Unit).retailerList(): (Retailer, Int) -> Unit {
    return { retailer, index -> this(ChatEvent.RetailerSelected(retailer, index)) }
}

/**
 * The modifier is reported together with the group it belongs to, so the receiver knows which
 * group the choice applies to.
 */
private fun ((ChatEvent) -> Unit).modifierItem(): (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit {
    return { group, mod ->
        this(
            ChatEvent.ModifierSelected(
                group,
                mod
            )
        )
    }
}

/**
 * Like the modifier callback, this pairs the meal-part choice with its group in
 * `MealPartChoiceSelected`.
 */
private fun ((ChatEvent) -> Unit).mealPart(): (EditableMealPartGroup, EditableMealPartChoice) -> Unit {
    return { group, choice ->
        this(
            ChatEvent.MealPartChoiceSelected(
                group,
                choice
            )
        )
    }
}

/**
 * Shared by the HTML choice message and the FAQ article's `onStringChanged`, so URIs from both
 * surfaces arrive as the same `UriSelected` event.
 */
private fun ((ChatEvent) -> Unit).uri(): (String) -> Unit {
    return { uri -> this(ChatEvent.UriSelected(uri)) }
}

/**
 * Sends only the link's `url`, so an FAQ link tap cannot be told apart from any other
 * `UriSelected`.
 */
private fun ((ChatEvent) -> Unit).faqLink(): (DisplayFaqLink) -> Unit {
    return { item -> this(ChatEvent.UriSelected(item.url)) }
}

/**
 * The first (String) argument is ignored, and only the `DisplayAction` is forwarded.
 */
private fun ((ChatEvent) -> Unit).htmlChoice(): (String, DisplayAction) -> Unit {
    return { _, action -> this(ChatEvent.DisplayActionSelected(action)) }
}

/**
 * The log text is just the response's `toString()` through a string template.
 */
private fun DisplayMessage.Assistant.describeAssistant() = "${response}"
