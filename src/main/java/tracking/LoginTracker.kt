package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import events.LoginEventType

/**
 * Tracks how a social sign-in ended when it did not sign the user in.
 */
class LoginTracker(private val eventLogger: EventLogger) {
    fun track(event: LoginEventType) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "login")
            .addData("eventLabel", event.label)
            .build(),
    )
}
