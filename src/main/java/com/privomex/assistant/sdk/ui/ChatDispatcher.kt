/*
 * Turns each ChatEvent into one effect: writing the input field, calling the AssistantController,
 * invoking a host callback, logging an analytics event, or starting an outside activity. Picks
 * from cards go through send, which passes the visible label as the message text and the ids as
 * AssistantArgs. Both send and Submit then scroll the chat list in the given coroutine scope, so
 * dispatch returns without waiting for the animation.
 */
package com.privomex.assistant.sdk.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import analytics.EventTracker2
import analytics.TrackingEvent
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpActionType
import configuration.UserQuickChip
import controller.AssistantController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.ReplyLoadingState

/**
 * Acts on what the user does in the chat: sends their messages and picks to the assistant (with
 * the ids of what they picked as the message's data), keeps their quick chips, opens links, and
 * hands the basket, sign-in and closing to the host app through [functions].
 */
class ChatDispatcher(
    private val context: Context,
    private val assistant: AssistantController,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val inputTextRequest: MutableState<String>,
    private val replyLoadingState: State<ReplyLoadingState>,
    private val functions: ChatFunctions,
    private val eventTracker: EventTracker2,
) {
    /**
     * Each branch does its work and returns; only the scroll is deferred to a coroutine.
     */
    fun dispatch(event: ChatEvent) {
        when (event) {
            is ChatEvent.TextChanged -> inputTextRequest.value = event.text
            is ChatEvent.Submit -> {
                // Trimming means input such as "   " becomes empty and is dropped, and the text
                // sent has no outer spaces.
                val text = event.text.trim()
                // Nothing is sent while a reply is still loading or when the field is blank.
                if (text.isEmpty() || replyLoadingState.value is ReplyLoadingState.Loading) return
                // The field is cleared only after both checks pass, so a rejected Submit keeps
                // what the user typed.
                inputTextRequest.value = ""
                assistant.assist(text)
                scrollToBottom()
            }
            is ChatEvent.SuggestedActionSelected -> {
                // Tracking comes before the branch, so basket actions are counted as well as those
                // sent to the assistant.
                eventTracker.trackEvent(TrackingEvent.SuggestedActionSelected(assistant.chatId.value, event.action.label, event.source.name))
                // A basket action never reaches the assistant; when the host set no
                // onSecondaryAction, nothing else happens.
                if (event.action.type == GO_TO_BASKET) functions.onSecondaryAction?.invoke() else send(event.action.message)
            }
            is ChatEvent.ChipClick -> assistant.saveUserQuickChips(assistant.userQuickChips - UserQuickChip(event.chipId))
            is ChatEvent.RestartClick -> assistant.saveUserQuickChips(assistant.userQuickChips + UserQuickChip(event.chipId))
            // Both events retry through the controller with no new text or arguments.
            ChatEvent.LoadingBubbleClicked, ChatEvent.UnknownMessageRetry -> assistant.retryAssist()
            is ChatEvent.RetailerSelected -> send(event.retailer.name, "retailerId" to event.retailer.id)
            is ChatEvent.RetailerItemSelected ->
                send(event.item.name, "retailerId" to event.retailer.id, "itemId" to event.item.id)
            is ChatEvent.EditableMenuItemSelected -> send(event.item.name, "itemId" to event.item.id)
            is ChatEvent.ModifierGroupSelected -> {
                val picked = event.group.modifiers.filter { it.quantity.value > 0 }
                // For modifiers Cheese with quantity 2, Bacon with 1 and Onion with 0, the text is
                // "2x Cheese, Bacon" and modifierIds holds only the Cheese and Bacon ids. With
                // nothing picked, the text falls back to the group name and modifierIds is "".
                send(
                    picked.joinToString(", ") { if (it.quantity.value > 1) "${it.quantity.value}x ${it.name}" else it.name }
                        .ifEmpty { event.group.name },
                    "modifierGroupId" to event.group.id,
                    "modifierIds" to picked.joinToString(",") { it.id },
                )
            }
            // The menu-item card has already applied these picks to its item.
            is ChatEvent.ModifierSelected, is ChatEvent.MealPartChoiceSelected -> Unit
            is ChatEvent.ItemsAddedToBasket -> functions.onSecondaryAction?.invoke()
            is ChatEvent.DisplayActionSelected ->
                if (event.action.type == ConsumerHelpActionType.LINK) openUri(event.action.payload["url"].orEmpty())
                else send(event.action.title)
            is ChatEvent.OrderDetailsSelected ->
                send(event.order.orderNumber ?: event.order.retailer.name, "orderId" to event.order.orderId)
            is ChatEvent.ItemListSelected -> send(
                event.selection.groups.joinToString(", ") { group ->
                    if (group.children.isEmpty()) group.name else "${group.name} (${group.children.joinToString(", ") { it.name }})"
                },
                "itemIds" to event.selection.groups.flatMap { listOf(it.id) + it.children.map { c -> c.id } }.joinToString(","),
            )
            is ChatEvent.ReorderDetailsSelected -> send(event.details.retailerName, "orderId" to event.details.orderId)
            is ChatEvent.RecommendationRetailerSelected ->
                send(event.recommendation.name, "retailerId" to event.recommendation.storeId)
            is ChatEvent.RecommendedItemSelected ->
                send(event.item.name, "retailerId" to event.recommendation.storeId, "itemId" to event.item.id)
            is ChatEvent.UriSelected -> openUri(event.uri)
            // Both events call the host's external action with no arguments; Login's fields are
            // not read here.
            ChatEvent.LoginRequired, is ChatEvent.Login -> functions.onExternalAction?.invoke()
            is ChatEvent.FaqFeedback ->
                eventTracker.trackEvent(TrackingEvent.FaqFeedback(assistant.chatId.value, event.feedbackRating.name))
        }
    }

    /**
     * The pairs become one map, and when a key repeats, the last pair wins.
     */
    private fun send(message: String, vararg args: Pair<String, String>) {
        assistant.assist(message, AssistantArgs(args.toMap()))
        scrollToBottom()
    }

    private fun scrollToBottom() {
        // The target index is read when the coroutine runs; if the scope is cancelled, the scroll
        // stops.
        coroutineScope.launch { listState.animateScrollToItem(assistant.messages.size) }
    }

    private fun openUri(uri: String) {
        // A missing "url" payload arrives here as "" through orEmpty, so nothing is opened.
        if (uri.isBlank()) return
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, which
            // Android otherwise rejects.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens this link; the chat stays as it is.
        }
    }

    private companion object {
        /**
         * Matched against the suggested action's type string to decide between the basket callback
         * and a message.
         */
        const val GO_TO_BASKET = "GO_TO_BASKET"
    }
}
