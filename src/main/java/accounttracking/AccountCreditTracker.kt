package accounttracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** The account credit screen's analytics: the screen being shown and the credit loaded or not. */
class AccountCreditTracker(private val eventLogger: EventLogger) {
    fun trackScreenView() = track("screen_view", "account_credit")

    fun trackCreditLoaded(loaded: Boolean) = track("account_credit_load", if (loaded) "success" else "error")

    private fun track(action: String, label: String) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "account")
            .addData("eventAction", action)
            .addData("eventLabel", label)
            .build(),
    )
}
