package analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs a brand newsletter signup from an order's details: the link to it opened. */
class SignupEventLogger(private val eventLogger: EventLogger) {
    fun logSignup(displayName: String, restaurantId: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "brand_signup_link")
                .addData("eventLabel", displayName)
                .addData("restaurantId", restaurantId)
                .build(),
        )
    }
}
