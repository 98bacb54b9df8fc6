/*
 * Each call builds one SimpleV2 tracking event and passes it to the injected EventLogger.
 */
package analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs an action taken from an order's details. */
class OrderDetailsEventLogger(private val eventLogger: EventLogger) {
    fun logAction(order: Order) {
        // The category is always engagement, the action is fixed, and only the order's id varies.
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "order_details_action")
                .addData("orderId", order.id)
                .build(),
        )
    }
}
