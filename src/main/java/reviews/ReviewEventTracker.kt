package reviews

import actions.DebouncedActions
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs that the customer started reviewing an order, and from where. */
class ReviewEventTracker(private val eventLogger: EventLogger) {
    fun trackReview(orderId: String, source: DebouncedActions.Source) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "review_started")
                .addData("eventLabel", source.name.lowercase())
                .addData("orderId", orderId)
                .build(),
        )
    }
}
