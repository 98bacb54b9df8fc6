/*
 * Builds the restaurant list's impression events and hands them to the given EventTracker. Neither
 * method sends anything itself: the tracker's create factory builds the event and track passes it
 * on.
 */
package trackers

import app.restaurant.RestaurantId
import app.restaurant.VerticalId
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.serp.screen.viewmodel.TrackCardImpressionEvent
import com.renvalio.serp.screen.viewmodel.TrackRestaurantImpressionEvent
import optional.Optional
import restaurantlist.composable.LayoutInfo
import serp.model.Vertical
import serpevents.CardState
import tracking.EventTracker

/** Reports the restaurant cards that came into view. */
object ImpressionTracker {
    /**
     * Reports the ids of all the given cards in one event. The sponsored flag is true only when
     * the card is sponsored and the carousel sponsored tag feature is on; a sponsored card with
     * the feature off reports false.
     */
    fun trackCardImpression(
        isSponsored: Boolean,
        layoutInfo: LayoutInfo,
        conversationId: String,
        carouselSponsoredTagFeature: Boolean,
        cards: List<CardState>,
        textSearchConversationId: String?,
        listComponentId: String,
        trackEvent: EventTracker<(List<String>, String, Boolean, String, String?, String) -> TrackCardImpressionEvent>,
    ) = trackEvent.track(
        trackEvent.create(cards.map { it.id }, layoutInfo.layoutId, isSponsored && carouselSponsoredTagFeature, conversationId, textSearchConversationId, listComponentId),
    )

    /** The restaurant at [position] (from 1) of the selected vertical ("all" with none selected), and where that vertical stands. */
    fun trackRestaurantImpression(
        selectedVerticalId: Optional<VerticalId>,
        verticals: List<Vertical>,
        restaurantId: RestaurantId,
        position: Int,
        eventCreator: (Map<String, Any?>) -> SimpleEvent,
        trackEvent: EventTracker<(SimpleEvent) -> TrackRestaurantImpressionEvent>,
    ) {
        // With no vertical selected the id falls back to "all", and the index lookup below also
        // searches for that value.
        val verticalId = selectedVerticalId.orNull()?.value ?: "all"
        // verticalIndex is -1 when no vertical in the list has this id, for example "all" when no
        // vertical carries that id.
        val context = mapOf(
            "verticalId" to verticalId,
            "verticalIndex" to verticals.indexOfFirst { it.verticalId.value == verticalId },
            "restaurantId" to restaurantId.value,
            "position" to position,
        )
        // eventCreator turns the context map into a SimpleEvent, and the tracker's factory then
        // wraps it for sending.
        trackEvent.track(trackEvent.create(eventCreator(context)))
    }
}
