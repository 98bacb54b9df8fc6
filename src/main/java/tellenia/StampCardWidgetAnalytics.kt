package tellenia

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** The menu's stamp card widget's events: its sheets shown and how they were closed. */
class StampCardWidgetAnalytics(private val eventLogger: EventLogger) {
    fun onBottomSheetShown() {
        eventLogger.logEvent(TrackingEvent.builder("stamp_card_sheet_view").build())
    }

    /** [dismissed] when the customer closed the sheet, rather than leaving it for another screen. */
    fun onBottomSheetDismissed(dismissed: Boolean) {
        eventLogger.logEvent(TrackingEvent.builder("stamp_card_sheet_close").addData("dismissed", dismissed).build())
    }
}
