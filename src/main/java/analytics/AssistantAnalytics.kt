/*
 * Names the assistant's backend operations, and holds its lazy-message log, the error-field maps
 * sent to Kirk, a single-method tracker interface and the tracking event types. ErrorReporter's
 * builders each return a flat string map that fixes "Module" to "Assistant" and sets an "Event"
 * key, and report hands such a map to kirk.log. Each event type here passes a fixed eventName to
 * the TrackingEvent constructor.
 */
package analytics

import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.renvalio.kirk.Kirk
import login.BasketItemEvent
import logging.Logger
import search.ModifierGroup

/** The assistant's backend operations, by the name the events report. */
enum class ApiOperation(val apiName: String) {
    ASSIST("assist"),
}

/** The assistant's log, with lazily built messages. */
object AppLogger {
    /**
     * The tag and the message lambda go to Logger.log without being evaluated here, so the message
     * string is built only if Logger.log invokes the lambda.
     */
    fun i(tag: String = "JetAssistant", message: () -> String) = Logger.log(tag, message)

    /**
     * Makes the same Logger.log call as i, with the same default tag.
     */
    fun e(tag: String = "JetAssistant", message: () -> String) = Logger.log(tag, message)
}

/** Builds the error events that go to [Kirk], and sends them. */
object ErrorReporter {
    fun report(kirk: Kirk, fields: Map<String, String>) = kirk.log(fields)

    /**
     * For example, chatId "c1" and content "hi" give Module=Assistant, Event=UnknownMessage,
     * ChatId=c1, Message=hi.
     */
    fun unknownMessageError(chatId: String, content: String) =
        mapOf("Module" to "Assistant", "Event" to "UnknownMessage", "ChatId" to chatId, "Message" to content)

    /**
     * There is no ChatId key here, and Message is the Throwable's toString(), which is its class
     * name plus its message when it has one.
     */
    fun exceptionError(e: Throwable) =
        mapOf("Module" to "Assistant", "Event" to "Exception", "Message" to e.toString())

    /**
     * The conversation id goes under the same "ChatId" key that unknownMessageError uses.
     */
    fun conversationError(conversationId: String, message: String) =
        mapOf("Module" to "Assistant", "Event" to "ConversationError", "ChatId" to conversationId, "Message" to message)
}

/** Receives the assistant's tracking events. */
fun interface EventTracker2 {
    fun trackEvent(event: TrackingEvent)

    /**
     * Implementers supply only trackEvent, and onEvent forwards to it unchanged.
     */
    fun onEvent(event: TrackingEvent) = trackEvent(event)
}

/** The assistant's tracking events. */
abstract class TrackingEvent(val eventName: String) {
    data class ConsentChanged(val chatId: String, val hasConsented: Boolean) : TrackingEvent("consent_changed")
    data class ConsentInfoOpened(val chatId: String) : TrackingEvent("consent_info_opened")
    data class ConsentOptionSelected(val chatId: String, val option: String) : TrackingEvent("consent_option_selected")
    data class ConsentOptionChanged(val chatId: String, val option: String) : TrackingEvent("consent_option_changed")
    data class PrivacyOpened(val chatId: String) : TrackingEvent("privacy_opened")
    data class AssistStarted(val chatId: String, val operation: String) : TrackingEvent("assist_started")
    data class AssistRequest(val chatId: String, val messageId: String, val operation: String) : TrackingEvent("assist_request")
    data class AssistError(val chatId: String, val operation: String, val error: Throwable) : TrackingEvent("assist_error")
    data class UnknownMessage(val chatId: String, val messageId: String) : TrackingEvent("unknown_message")
    data class BasketUpdated(val chatId: String, val messageId: String, val events: List<BasketItemEvent>) : TrackingEvent("basket_updated")
    data class SuggestedActionSelected(val chatId: String, val label: String, val source: String) : TrackingEvent("suggested_action_selected")
    data class FaqFeedback(val chatId: String, val rating: String) : TrackingEvent("faq_feedback")
}

/**
 * This type is declared at the top level and not nested, so callers name it FaqArticle and not
 * TrackingEvent.FaqArticle, and the same holds for the two types below.
 */
data class FaqArticle(val chatId: String, val messageId: String) : TrackingEvent("faq_article")

/**
 * Every field but the two ids may be null.
 */
data class MessageOption(
    val chatId: String,
    val messageId: String,
    val nextGoal: String?,
    val label: String?,
    val name: String?,
) : TrackingEvent("message_option")

/**
 * requestId may be null, and the recommendation list may be empty.
 */
data class Recommendations(
    val chatId: String,
    val messageId: String,
    val requestId: String?,
    val recommendations: List<RetailerRecommendation>,
    val searchType: ModifierGroup,
) : TrackingEvent("recommendations")
