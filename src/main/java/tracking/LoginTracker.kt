package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import events.LoginEventType

/**
 * Tracks how a social sign-in ended when it did not sign the user in.
 */
class LoginTracker(private val eventLogger: EventLogger) {
    fun track(event: LoginEventType) = track("login", event.label)

    fun logEvent(event: LoginEventType) = track(event)

    /** The Google sign-in was started from a social button. */
    fun trackGoogleLoginStarted() = track("login_start", "google")

    private fun track(action: String, label: String) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", action)
            .addData("eventLabel", label)
            .build(),
    )
}
