package tracking

import app.restaurant.FacetType
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import filters.Filter
import search.SearchSource
import serpmodel.DishSearchQuerySource

/** Reports a refine filter chosen on the refine screen or its shortcuts. */
object FilterTracking {
    fun trackRefineFilterSelected(
        filterTrackingType: FacetType,
        selectedFilters: List<Filter.FilterId>,
        filterId: String,
        source: SearchSource,
        conversationId: String,
        tracker: EventTracker<out (String, List<String>, String, String, String) -> SimpleEvent>,
    ) = tracker.track(tracker.create(filterTrackingType.value, selectedFilters.map { it.id }, filterId, source.name, conversationId))
}

/** The dish search's events of the results screen. */
object TrackingHandler {
    /** The dish search suggestions field was focused in the conversation [conversationId]. */
    fun track(conversationId: String, send: (SimpleEvent) -> Unit) =
        send(SimpleEvent("iglu:jet/dish_search_focused/jsonschema/1-0-0", Team.Search, listOf(mapOf("conversationId" to conversationId))))

    /** A dish search's results were shown; nothing is sent without a dish search. */
    fun trackDishSearch(
        query: String,
        source: DishSearchQuerySource?,
        conversationId: String,
        textSearchConversationId: String?,
        tracker: EventTracker<out (String, DishSearchQuerySource?, String, String?) -> SimpleEvent>,
    ) {
        if (query.isNotEmpty()) tracker.track(tracker.create(query, source, conversationId, textSearchConversationId))
    }
}

/** Where the clicks on sponsored partners are reported, with the sponsored placements' details. */
class SponsoredPartnerTrackerWrapper {
    private val clicks = mutableListOf<String>()

    /** Records a sponsored partner's click once per restaurant and carousel. */
    fun recordClick(key: String): Boolean = if (key in clicks) false else clicks.add(key)
}
