package helpcenter

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs the help centre's entries; here, the help asked for from an order in the given status. */
class HelpCenterEventLogger(private val eventLogger: EventLogger) {
    fun logHelpClicked(orderStatus: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "help_clicked")
                .addData("orderStatus", orderStatus)
                .build(),
        )
    }
}
