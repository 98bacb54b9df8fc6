package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs that the customer left a cancelled order to try elsewhere. */
class CanceledOrderEventTracker(private val eventLogger: EventLogger) {
    fun track(order: Order) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "try_elsewhere")
                .addData("orderId", order.id)
                .build(),
        )
    }
}
