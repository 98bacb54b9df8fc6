/*
 * Turns the search screen's filter taps and results-list views into Search-team analytics events.
 * trackFilterSelected converts the filter types and ids into plain strings, has the tracker's
 * factory build a FilterSelectedEvent and tracks it. trackComponentView builds the list's context
 * map itself and passes a ListComponentViewEvent to the given tracking function. Each event
 * carries a single context map with the conversation id.
 */
package serptracking

import app.restaurant.FacetType
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.serp.screen.viewmodel.FilterData
import filters.Filter
import tracking.EventTracker

/** A filter ([filterId], of [filterType]) was tapped at [position] with [selectedFilters] selected before. */
class FilterSelectedEvent(
    verticalId: String,
    verticalIndex: Int,
    filterType: String,
    selectedFilters: List<String>,
    filterId: String,
    position: Int,
    conversationId: String,
) : SimpleEvent(
    schema = "iglu:jet/filter_selected/jsonschema/1-0-0",
    team = Team.Search,
    contexts = listOf(
        mapOf(
            "verticalId" to verticalId, "verticalIndex" to verticalIndex, "filterType" to filterType,
            "selectedFilters" to selectedFilters, "filterId" to filterId, "position" to position, "conversationId" to conversationId,
        ),
    ),
)

/**
 * The facet type is sent by its value, and the selected filters and the tapped filter by their
 * ids. The tracker's factory must take the seven values in exactly this order, since create is
 * called positionally before track sends the result.
 */
fun trackFilterSelected(
    verticalId: String,
    verticalIndex: Int,
    filterTrackingType: FacetType,
    selectedFilters: List<Filter.FilterId>,
    filterId: Filter.Id,
    position: Int,
    conversationId: String,
    tracker: EventTracker<(String, Int, String, List<String>, String, Int, String) -> FilterSelectedEvent>,
) = tracker.track(tracker.create(verticalId, verticalIndex, filterTrackingType.value, selectedFilters.map { it.id }, filterId.id, position, conversationId))

/** The results list was shown: the search it answers, its filters and how many restaurants it holds. */
class ListComponentViewEvent(context: Map<String, Any?>) :
    SimpleEvent(schema = "iglu:jet/component_view/jsonschema/1-0-0", team = Team.Search, contexts = listOf(context))

/**
 * mealsuggestionEventId is reported under "conversationId", and a null textSearchConversationId is
 * sent as null. Filters and selected filters become lists of id values. restaurantCount is the
 * size of the payload's restaurant list, so an empty payload reports 0.
 */
fun trackComponentView(
    mealsuggestionEventId: String,
    textSearchConversationId: String?,
    dishSearchQuery: String,
    listComponentId: String,
    filters: List<Filter>,
    selectedFilters: List<Filter>,
    restaurantsPayload: FilterData,
    trackingFunction: (SimpleEvent) -> Unit,
) = trackingFunction(
    ListComponentViewEvent(
        mapOf(
            "conversationId" to mealsuggestionEventId,
            "textSearchConversationId" to textSearchConversationId,
            "dishSearchQuery" to dishSearchQuery,
            "listComponentId" to listComponentId,
            "filters" to filters.map { it.id.value },
            "selectedFilters" to selectedFilters.map { it.id.value },
            "restaurantCount" to restaurantsPayload.restaurants.size,
        ),
    ),
)
