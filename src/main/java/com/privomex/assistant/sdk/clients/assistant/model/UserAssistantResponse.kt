package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpItem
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
        val message: String = "",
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
        val menuItem: DisplayMenuItem,
        val basketEventInfo: BasketItemEvent? = null,
    ) : UserAssistantResponse()

    /** The item the user customised, ready to be added to the basket of [retailer]. */
    @Serializable
    @SerialName("MenuAgentCustomizingItemReadyResponse")
    data class MenuAgentCustomizingItemReadyResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val menuItem: DisplayMenuItem,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MenuAgentItemAddedToBasketResponse")
    data class MenuAgentItemAddedToBasketResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val retailer: Retailer,
        val item: DisplayMenuItem,
        val itemsTotal: Double = 0.0,
        val basketInfo: ClientBasketInfo,
        val basketEventInfo: BasketItemEvent? = null,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse() {
        /** The basket lines this reply added. */
        val basketItems: List<BasketItemEvent> get() = listOfNotNull(basketEventInfo)
    }

    @Serializable
    @SerialName("InstantOrderItemsResponse")
    data class InstantOrderItemsResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val retailer: Retailer,
        val items: List<DisplayMenuItem> = emptyList(),
        val itemsTotal: Double = 0.0,
        val basketInfo: ClientBasketInfo,
        val basketEvents: List<BasketItemEvent> = emptyList(),
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse() {
        /** The basket lines this reply added. */
        val basketItems: List<BasketItemEvent> get() = basketEvents
    }

    @Serializable
    @SerialName("ReorderItemsAddedToBasketResponse")
    data class ReorderItemsAddedToBasketResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val retailer: Retailer,
        val items: List<DisplayMenuItem> = emptyList(),
        val itemsTotal: Double = 0.0,
        val basketInfo: ClientBasketInfo,
        val basketEvents: List<BasketItemEvent> = emptyList(),
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse() {
        /** The basket lines this reply added. */
        val basketItems: List<BasketItemEvent> get() = basketEvents
    }

    @Serializable
    @SerialName("HelpFaqArticle")
    data class HelpFaqArticle(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val links: List<DisplayFaqLink> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("MessageWithSingleChoiceOption")
    data class MessageWithSingleChoiceOption(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val actions: List<DisplayAction> = emptyList(),
        val event: MessageEvent? = null,
    ) : UserAssistantResponse()

    /** Like [MessageWithSingleChoiceOption], with its text in simple HTML. */
    @Serializable
    @SerialName("HtmlMessageWithSingleChoiceOption")
    data class HtmlMessageWithSingleChoiceOption(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val actions: List<DisplayAction> = emptyList(),
    ) : UserAssistantResponse()

    /** Past orders for the user to pick one of. */
    @Serializable
    @SerialName("OrderSelectionResponse")
    data class OrderSelectionResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val options: List<OrderOption> = emptyList(),
    ) : UserAssistantResponse()

    /** Items of an order (with their parts) for the user to pick some of. */
    @Serializable
    @SerialName("MessageWithItemSelection")
    data class MessageWithItemSelection(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val text: String,
        val items: List<ConsumerHelpItem> = emptyList(),
    ) : UserAssistantResponse()

    /** Past orders that match a reorder request, for the user to pick the one meant. */
    @Serializable
    @SerialName("ReorderClarificationResponse")
    data class ReorderClarificationResponse(
        override val messageId: String,
        override val metadata: Map<String, String> = emptyMap(),
        val message: String,
        val orders: List<ReorderOrderDetails> = emptyList(),
    ) : UserAssistantResponse()

    /** A past order offered for reordering. */
    @Serializable
    data class ReorderOrderDetails(
        val orderId: String,
        val retailerName: String,
        val logoUrl: String? = null,
        val createdAt: String,
        val itemCount: Int,
        val items: List<DisplayMenuItem> = emptyList(),
        val stampCount: Int = 0,
        val isReorderable: Boolean = true,
    )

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
    val logoUrl: String? = null,
    val suburb: String? = null,
    val postCode: String? = null,
    val cuisines: List<Cuisine> = emptyList(),
    val rating: Double = 0.0,
    val ratingCount: Int = 0,
    val deliveryFee: Double = 0.0,
    val deliveryEtaMinutes: Int = 0,
    val isOpen: Boolean = true,
) {
    companion object {
        /** The restaurant the menu agent works with: the one of its latest menu reply. */
        var current: Retailer = Retailer(id = "", name = "")
    }
}

/**
 * A restaurant recommended for the user, with its dishes that fit the request. [isFeatured],
 * [isCollection] and [isPreorder] place it in the sections of a recommendation reply.
 */
@Serializable
data class RetailerRecommendation(
    val storeId: String,
    val name: String,
    val logoUrl: String = "",
    val rating: Double = 0.0,
    val ratingCount: Int = 0,
    val cuisines: List<Cuisine> = emptyList(),
    val deals: List<Deal> = emptyList(),
    val deliveryCharge: Double = 0.0,
    val eta: DeliveryEtaMinutes = DeliveryEtaMinutes(0, 0),
    val recommendedItems: List<RecommendedItem> = emptyList(),
    val reviewsInfo: ReviewsInfo? = null,
    val isFeatured: Boolean = false,
    val isCollection: Boolean = false,
    val isPreorder: Boolean = false,
) {
    val reviewCount: Int get() = ratingCount
}

/** A dish of a recommended restaurant. */
@Serializable
data class RecommendedItem(
    val id: String,
    val name: String,
    val price: Double,
    val imageUrl: String? = null,
    val isAvailable: Boolean = true,
)

/** What reviewers say of a restaurant: its tags and a summary. */
@Serializable
data class ReviewsInfo(val tags: List<String> = emptyList(), val summary: String? = null)

/** The restaurants of a recommendation reply. */
@Serializable
data class Recommendations(val retailerRecommendations: List<RetailerRecommendation>)

/** Extra data sent with a message, such as the item or restaurant an action refers to. */
@Serializable
data class AssistantArgs(val values: Map<String, String> = emptyMap())

/** An action of a single-choice message: a LINK opens payload["url"], any other is sent as [title]. */
@Serializable
data class DisplayAction(
    val title: String,
    val type: com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpActionType =
        com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpActionType.MESSAGE,
    val payload: Map<String, String> = emptyMap(),
)

/** A link of a help article. */
@Serializable
data class DisplayFaqLink(val title: String, val url: String)

/** One past order offered in an order selection. */
@Serializable
data class OrderOption(val value: OrderDetails)

/** A past order: its number and restaurant. */
@Serializable
data class OrderDetails(val orderId: String, val orderNumber: String? = null, val retailer: OrderRetailer)

@Serializable
data class OrderRetailer(val id: String, val name: String, val images: RetailerImages? = null)

@Serializable
data class RetailerImages(val logo: RetailerImage? = null)

@Serializable
data class RetailerImage(val url: String)

/** The text a reply shows in its bubble. */
val UserAssistantResponse.text: String
    get() = when (this) {
        is UserAssistantResponse.Message -> text
        is UserAssistantResponse.Auxiliary -> text
        is UserAssistantResponse.FailureResponse -> message
        is UserAssistantResponse.AuthenticationRequired -> message
        is UserAssistantResponse.RetailerSearchResponse -> text
        is UserAssistantResponse.RecommendationsSearchResponse -> message
        is UserAssistantResponse.MenuAgentResponse -> text
        is UserAssistantResponse.MenuAgentCustomizingItemResponse -> text
        is UserAssistantResponse.MenuAgentCustomizingItemReadyResponse -> text
        is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> text
        is UserAssistantResponse.InstantOrderItemsResponse -> text
        is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> text
        is UserAssistantResponse.HelpFaqArticle -> text
        is UserAssistantResponse.MessageWithSingleChoiceOption -> text
        is UserAssistantResponse.HtmlMessageWithSingleChoiceOption -> text
        is UserAssistantResponse.OrderSelectionResponse -> text
        is UserAssistantResponse.MessageWithItemSelection -> text
        is UserAssistantResponse.ReorderClarificationResponse -> message
        is UserAssistantResponse.UnknownMessage -> content
    }

/** A cuisine a restaurant serves. */
@Serializable
data class Cuisine(val name: String, val logoKey: String = "")

/** A restaurant's offer. */
@Serializable
data class Deal(val title: String, val description: String = "") {
    companion object {
        fun empty() = Deal(title = "")

        val Empty: Deal get() = empty()
    }
}

/** A delivery time range in minutes. */
@Serializable
data class DeliveryEtaMinutes(val lowerBound: Int, val upperBound: Int)
