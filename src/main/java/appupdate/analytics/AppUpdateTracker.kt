/*
 * Builds "SimpleV2" analytics events for the app update screen and logs them through the given
 * EventLogger; implementers supply only the action and label.
 */
package appupdate.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

interface AppUpdateTracker {
    /**
     * Declared as an EventLogger extension inside the interface, so it can be called only from
     * implementing classes.
     */
    fun EventLogger.trackEvent(
        action: String,
        label: String
    ) {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "system")
            .addData("screen", EventValue.Screen.Name.APP_UPDATE)
            .addData("eventAction", action)
            .addData("eventLabel", label)
            .build()
        logEvent(event)
    }
}
