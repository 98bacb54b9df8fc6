/*
 * Builds analytics payloads for restaurant taps as maps keyed by string. The first three methods
 * hand a list of maps to a send function the caller gives. The last two build an event through an
 * EventTracker and track it. Every restaurant payload starts from restaurantContext's five keys,
 * and the search and click variants add their own keys on top. Nothing is kept between calls: each
 * call builds its payload anew from its arguments.
 */
package restaurantanalytics

import app.restaurant.RestaurantId

/**
 * Reports taps on the restaurants of the search results: the restaurant, its position (from 1)
 * and the list and conversations it was shown in.
 */
object RestaurantAnalytics {
    /**
     * Sends a one-element list holding only the shared restaurant context. A null
     * textSearchConversationId still leaves the key in the map, with a null value.
     */
    fun trackEvent(
        restaurantId: RestaurantId,
        position: Int,
        listComponentId: String,
        conversationId: String,
        textSearchConversationId: String?,
        send: (List<Any>) -> Unit,
    ) = send(listOf(restaurantContext(restaurantId, position, listComponentId, conversationId, textSearchConversationId)))

    /**
     * Builds exactly what trackEvent builds, so both give equal lists for equal arguments; only
     * the name differs for callers.
     */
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

    /** A restaurant card was opened at [position] (from 1) of its list or carousel ([layout]). */
    fun trackRestaurantClick(
        isCarousel: Boolean,
        position: Int,
        layout: restaurantlist.composable.LayoutInfo,
        conversationId: String,
        restaurant: com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant,
        textSearchConversationId: String?,
        trackSponsored: Boolean,
        listComponentId: String,
        snowplowEventTracker: tracking.EventTracker<out (Map<String, Any?>) -> com.renvalio.analytics.snowplowtracker.context.SimpleEvent>,
    ) = snowplowEventTracker.track(
        snowplowEventTracker.create(
            restaurantContext(restaurant.id, position, listComponentId, conversationId, textSearchConversationId) + mapOf(
                "isCarousel" to isCarousel,
                "layoutId" to layout.layoutId,
                "carouselId" to layout.carouselId,
                "isSponsored" to (trackSponsored && restaurant.isSponsored),
            ),
        ),
    )

    /** The restaurant opened at [position] (from 1) of the selected vertical ("all" with none selected). */
    fun trackRestaurantSelectedInVertical(
        selectedVerticalId: optional.Optional<app.restaurant.VerticalId>,
        verticals: List<serp.model.Vertical>,
        restaurantId: RestaurantId,
        position: Int,
        contentFactory: (Map<String, Any?>) -> com.renvalio.analytics.snowplowtracker.context.SimpleEvent,
        snowplowEventTracker: tracking.EventTracker<out (com.renvalio.analytics.snowplowtracker.context.SimpleEvent) -> com.renvalio.analytics.snowplowtracker.context.SimpleEvent>,
    ) {
        // When the selection yields no value, the id falls back to "all". For example, nothing
        // selected gives verticalId "all".
        val verticalId = selectedVerticalId.orNull()?.value ?: "all"
        // verticalIndex is the index of the first vertical whose id equals verticalId, or -1 when
        // none matches. So "all" gives -1 unless some vertical carries that id. For example,
        // verticals [a, b] with b selected gives 1.
        val context = mapOf(
            "verticalId" to verticalId,
            "verticalIndex" to verticals.indexOfFirst { it.verticalId.value == verticalId },
            "restaurantId" to restaurantId.value,
            "position" to position,
        )
        // contentFactory turns the map into an event first, then create and track run in that
        // order. The tracked event is whatever create returns for the factory's event.
        snowplowEventTracker.track(snowplowEventTracker.create(contentFactory(context)))
    }

    /**
     * The base map of every restaurant payload. Callers add keys with plus, and on a clash
     * Kotlin's Map.plus keeps the right-hand map's value.
     */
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
