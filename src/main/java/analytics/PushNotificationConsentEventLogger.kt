/*
 * Each public method sends one SimpleV2 engagement event through the private log.
 */
package analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs the push notification consent sheet: shown, and the customer's answer. */
class PushNotificationConsentEventLogger(private val eventLogger: EventLogger) {
    /**
     * Records that the sheet was shown, and the three methods below record the answer.
     */
    fun track() = log("push_consent_shown")

    fun logEnabled() = log("push_consent_enabled")

    fun logDeclined() = log("push_consent_declined")

    fun logDismissed() = log("push_consent_dismissed")

    /**
     * Only the eventAction string differs between calls, and no label is added.
     */
    private fun log(action: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", action)
                .build(),
        )
    }
}
