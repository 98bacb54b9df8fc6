/*
 * Logs one SimpleV2 engagement event per reorder through the EventLogger, tagged with the order's
 * id.
 */
package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs that the customer reordered an order. */
class ReorderEventTracker(private val eventLogger: EventLogger) {
    /**
     * Nothing is de-duplicated, so repeated calls log repeated events.
     */
    fun onReorder(order: Order) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "reorder")
                .addData("orderId", order.id)
                .build(),
        )
    }
}
