package restauranttracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import trackingdata.DisplaySummary

/** Reports a promoted placement shown in the search results, for its restaurant, to the event tracker. */
class RestaurantTrackingApi(private val jetEventTracker: JetEventTracker) {
    fun trackPromotedPlacement(restaurantId: Long, summary: DisplaySummary) = jetEventTracker.trackEvent(
        SimpleEvent("iglu:jet/promoted_placement/jsonschema/1-0-0", Team.DisplayAdvertisement, listOf(mapOf("restaurantId" to restaurantId), summary)),
    )
}
