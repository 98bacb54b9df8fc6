/*
 * Turns the results screen's actions into events: sort changes, the "see more filters" tap,
 * vertical selection and vertical impressions. Each helper builds its event with the tracker's
 * create factory and passes it to track. The EventTracker decides whether the event is sent or
 * dropped.
 */
package trackers

import app.restaurant.VerticalId
import com.renvalio.serp.screen.viewmodel.TrackSeeMoreFiltersEvent
import com.renvalio.serp.screen.viewmodel.TrackSortingChangedEvent
import com.renvalio.serp.screen.viewmodel.TrackVerticalSelectedEvent
import com.renvalio.serp.screen.viewmodel.TrackVerticalsImpressionEvent
import optional.Optional
import search.SortOrder
import tracking.EventTracker

object SortingEventTracker {
    /**
     * Sends the sort order's analyticsValue rather than its enum name, together with the chosen
     * option and the conversation id.
     */
    fun trackSortingChanged(
        sortOrder: SortOrder,
        sortOption: String,
        conversationId: String,
        tracker: EventTracker<(String, String, String) -> TrackSortingChangedEvent>,
    ) = tracker.track(tracker.create(sortOrder.analyticsValue, sortOption, conversationId))
}

object FiltersTracker {
    fun trackSeeMoreApplicableFilters(
        conversationId: String,
        tracker: EventTracker<(String) -> TrackSeeMoreFiltersEvent>,
    ) = tracker.track(tracker.create(conversationId))
}

/** A switch of vertical is reported with the vertical it leaves (none when none was selected). */
object VerticalSelectedTracker {
    /**
     * Vertical ids are sent as their raw string values, and the previous vertical becomes null
     * when none was selected.
     */
    fun trackVerticalSelected(
        previousVerticalId: Optional<VerticalId>,
        verticalId: VerticalId,
        position: Int,
        conversationId: String,
        tracker: EventTracker<(String?, String, Int, String) -> TrackVerticalSelectedEvent>,
    ) = tracker.track(tracker.create(previousVerticalId.orNull()?.value, verticalId.value, position, conversationId))
}

object VerticalsImpressionTracker {
    /**
     * Takes the vertical id already as a string, unlike trackVerticalSelected, and passes it on
     * unchanged.
     */
    fun trackVerticalsImpression(
        verticalId: String,
        position: Int,
        conversationId: String,
        tracker: EventTracker<(String, Int, String) -> TrackVerticalsImpressionEvent>,
    ) = tracker.track(tracker.create(verticalId, position, conversationId))
}
