package com.privomex.assistant.sdk.ui

import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.DisplayItemListSelectionData
import feedback.CsatRating
import login.BasketItemEvent
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import tracking.ActionSource

/** What the user did in the chat; the chat's dispatcher acts on each. */
sealed class ChatEvent {
    /** The text of the input field changed. */
    data class TextChanged(val text: String) : ChatEvent()

    /** The user sent [text]. */
    data class Submit(val text: String) : ChatEvent()

    /** The user picked a suggested action shown by a reply from [source]. */
    data class SuggestedActionSelected(val action: SuggestedAction, val source: ActionSource) : ChatEvent()

    /** The user tapped one of their own quick chips. */
    data class ChipClick(val chipId: String) : ChatEvent()

    /** The user asked to start over from a quick chip. */
    data class RestartClick(val chipId: String) : ChatEvent()

    data object LoadingBubbleClicked : ChatEvent()

    data object UnknownMessageRetry : ChatEvent()

    data class RetailerSelected(val retailer: Retailer, val index: Int = 0) : ChatEvent()

    data class RetailerItemSelected(val retailer: Retailer, val item: EditableMenuItem, val index: Int) : ChatEvent()

    data object LoginRequired : ChatEvent()

    data class Login(val userName: String, val password: String) : ChatEvent()

    data class UriSelected(val uri: String) : ChatEvent()

    data class EditableMenuItemSelected(val item: EditableMenuItem) : ChatEvent()

    data class ModifierGroupSelected(val group: EditableMenuItemModifierGroup) : ChatEvent()

    data class ModifierSelected(val group: EditableMenuItemModifierGroup, val modifier: EditableMenuItemModifier) : ChatEvent()

    data class MealPartChoiceSelected(val group: EditableMealPartGroup, val choice: EditableMealPartChoice) : ChatEvent()

    /** The user asked to see the basket that a reply filled at [retailer]. */
    data class ItemsAddedToBasket(val retailer: Retailer, val basketItems: List<BasketItemEvent>) : ChatEvent()

    data class DisplayActionSelected(val action: DisplayAction) : ChatEvent()

    data class OrderDetailsSelected(val order: OrderDetails, val index: Int) : ChatEvent()

    data class ItemListSelected(val selection: DisplayItemListSelectionData) : ChatEvent()

    data class ReorderDetailsSelected(val details: UserAssistantResponse.ReorderOrderDetails) : ChatEvent()

    data class RecommendationRetailerSelected(val recommendation: RetailerRecommendation, val index: Int) : ChatEvent()

    data class RecommendedItemSelected(val recommendation: RetailerRecommendation, val item: RecommendedItem, val index: Int) : ChatEvent()

    /** The user rated a help article. */
    data class FaqFeedback(val feedbackRating: CsatRating) : ChatEvent()
}

/** What the host app does for the chat: close it, its primary and secondary actions, an external action. */
data class ChatFunctions(
    val onClose: (() -> Unit)? = null,
    val onPrimaryAction: (() -> Unit)? = null,
    val onSecondaryAction: (() -> Unit)? = null,
    val onExternalAction: (() -> Unit)? = null,
)
