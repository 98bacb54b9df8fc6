package restaurantanalytics

import app.restaurant.RestaurantId

/**
 * Reports taps on the restaurants of the search results: the restaurant, its position (from 1)
 * and the list and conversations it was shown in.
 */
object RestaurantAnalytics {
    fun trackEvent(
        restaurantId: RestaurantId,
        position: Int,
        listComponentId: String,
        conversationId: String,
        textSearchConversationId: String?,
        send: (List<Any>) -> Unit,
    ) = send(listOf(restaurantContext(restaurantId, position, listComponentId, conversationId, textSearchConversationId)))

    fun dispatchTrackRestaurantTapDetailsEvent(
        restaurantId: RestaurantId,
        position: Int,
        listComponentId: String,
        conversationId: String,
        textSearchConversationId: String?,
        send: (List<Any>) -> Unit,
    ) = send(listOf(restaurantContext(restaurantId, position, listComponentId, conversationId, textSearchConversationId)))

    /** A restaurant opened from a text search also carries the text and its kind. */
    fun dispatchTrackRestaurantSearchEvent(
        restaurantId: RestaurantId,
        position: Int,
        query: String,
        queryType: String,
        listComponentId: String,
        conversationId: String,
        textSearchConversationId: String?,
        send: (List<Any>) -> Unit,
    ) = send(
        listOf(
            restaurantContext(restaurantId, position, listComponentId, conversationId, textSearchConversationId),
            mapOf("query" to query, "queryType" to queryType),
        ),
    )

    private fun restaurantContext(
        restaurantId: RestaurantId,
        position: Int,
        listComponentId: String,
        conversationId: String,
        textSearchConversationId: String?,
    ) = mapOf(
        "restaurantId" to restaurantId.value,
        "position" to position,
        "listComponentId" to listComponentId,
        "conversationId" to conversationId,
        "textSearchConversationId" to textSearchConversationId,
    )
}
