package engagement

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import orderstatus.OrderStatus

/** Logs that the customer looked at an order, in the status it then had. */
class OrderEngagementEventLogger(private val eventLogger: EventLogger) {
    fun track(status: OrderStatus) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "order_viewed")
                .addData("orderStatus", status.name.lowercase())
                .build(),
        )
    }
}
