package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import login.BasketItemEvent

/**
 * One reply of the assistant's backend. The JSON field "type" names the subtype; a type this
 * client does not know becomes an [UnknownMessage] holding the raw reply.
 */
@Serializable
sealed class UserAssistantResponse {
    abstract val messageId: String
    abstract val metadata: Map<String, String>

    /** A plain answer, with actions the user may pick next. */
    @Serializable
    @SerialName("Message")
    data class Message(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    /** A passing note (such as "still searching"); only the latest one stays in the chat. */
    @Serializable
    @SerialName("Auxiliary")
    data class Auxiliary(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("FailureResponse")
    data class FailureResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val message: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("AuthenticationRequired")
    data class AuthenticationRequired(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String = "",
    ) : UserAssistantResponse()

    /** Restaurants that match what the user asked for. */
    @Serializable
    @SerialName("RetailerSearchResponse")
    data class RetailerSearchResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val retailers: List<Retailer>,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("RecommendationsSearchResponse")
    data class RecommendationsSearchResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val requestId: String? = null,
        val message: String,
        val retailers: List<RetailerRecommendation>,
    ) : UserAssistantResponse() {
        val recommendations: List<RetailerRecommendation> get() = retailers
    }

    /** Menu items of one restaurant that match what the user asked for. */
    @Serializable
    @SerialName("MenuAgentResponse")
    data class MenuAgentResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val retailer: Retailer,
        val items: List<DisplayMenuItem>,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MenuAgentCustomizingItemResponse")
    data class MenuAgentCustomizingItemResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val basketEventInfo: BasketItemEvent? = null,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MenuAgentItemAddedToBasketResponse")
    data class MenuAgentItemAddedToBasketResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val basketInfo: ClientBasketInfo,
        val basketEventInfo: BasketItemEvent? = null,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("InstantOrderItemsResponse")
    data class InstantOrderItemsResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val basketInfo: ClientBasketInfo,
        val basketEvents: List<BasketItemEvent> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("ReorderItemsAddedToBasketResponse")
    data class ReorderItemsAddedToBasketResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val basketInfo: ClientBasketInfo,
        val basketEvents: List<BasketItemEvent> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("HelpFaqArticle")
    data class HelpFaqArticle(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MessageWithSingleChoiceOption")
    data class MessageWithSingleChoiceOption(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val options: List<SuggestedAction> = emptyList(),
        val event: MessageEvent? = null,
    ) : UserAssistantResponse()

    /** A reply of a type this client does not know; [content] is the reply as sent. */
    @Serializable
    @SerialName("UnknownMessage")
    data class UnknownMessage(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val content: String,
    ) : UserAssistantResponse()
}

/** What a single-choice message reports when shown. */
@Serializable
data class MessageEvent(val nextGoal: String? = null, val label: String? = null, val name: String? = null)

/**
 * An action the user may pick: its [label] is shown, its [message] is sent to the assistant. A [type]
 * of "GO_TO_BASKET" opens the basket; an action that is not [isCollapsible] stays shown when the
 * others are folded away.
 */
@Serializable
data class SuggestedAction(
    val label: String,
    val message: String = label,
    val type: String? = null,
    val isCollapsible: Boolean = true,
)

/** A restaurant the assistant found. */
@Serializable
data class Retailer(
    val id: String,
    val name: String,
    val cuisines: List<String> = emptyList(),
    val rating: Double = 0.0,
    val ratingCount: Int = 0,
    val deliveryFee: Double = 0.0,
    val deliveryEtaMinutes: Int = 0,
    val isOpen: Boolean = true,
)

/** A restaurant recommended for the user, with its items that fit the request. */
@Serializable
data class RetailerRecommendation(
    val retailer: Retailer,
    val items: List<DisplayMenuItem> = emptyList(),
)

/** Extra data sent with a message, such as the item or restaurant an action refers to. */
@Serializable
data class AssistantArgs(val values: Map<String, String> = emptyMap())
