package orders.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs what happens on an order's map: shown, recentred, reported, and the courier's location lost or late. */
class MapEventLogger(private val eventLogger: EventLogger) {
    fun trackMapShown() = log("map_shown")
    fun trackRecenterButtonShown() = log("recenter_button_shown")
    fun trackRecenterButtonTapped() = log("recenter_button_clicked")
    fun trackReportMapIssueClicked() = log("report_map_issue_clicked")
    fun trackDriverLocationOffline() = log("driver_location_offline")
    fun trackDriverLocationError() = log("driver_location_error")
    fun trackOutdatedDriverLocation() = log("driver_location_outdated")

    private fun log(action: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "order_tracking_map")
                .addData("eventAction", action)
                .build(),
        )
    }
}
