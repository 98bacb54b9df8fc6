/*
 * Logs each outcome of the locate-me dialogs as a SimpleV2 event with category engagement and
 * action locate_me_dialog. Only the label differs between the two calls: location_failure or
 * location_services_disabled.
 */
package locateme

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Tracks the outcomes of the "locate me" flow's dialogs.
 */
class LocateMeDialogTracker(private val eventLogger: EventLogger) {
    fun trackLocationFailure() = log("location_failure")

    fun trackLocationServicesDisabled() = log("location_services_disabled")

    private fun log(label: String) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "locate_me_dialog")
            .addData("eventLabel", label)
            .build(),
    )
}
