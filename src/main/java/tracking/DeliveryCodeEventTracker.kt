/*
 * Logs two engagement events for an order's delivery code through the EventLogger. Both are
 * SimpleV2 events keyed by the order id and differ only in their action and label.
 */
package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs an order's delivery code: shown in its status, and opened (from the details' header or elsewhere). */
class DeliveryCodeEventTracker(private val eventLogger: EventLogger) {
    /**
     * The label records the experiment arm: "test" when testVariant is true, "control" otherwise.
     */
    fun track(order: Order, testVariant: Boolean) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "delivery_code_shown")
                .addData("eventLabel", if (testVariant) "test" else "control")
                .addData("orderId", order.id)
                .build(),
        )
    }

    /**
     * The label is "header" for taps from the details' header and "body" for any other source.
     */
    fun trackDeliveryCodeClicked(order: Order, isFromHeader: Boolean) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "delivery_code_clicked")
                .addData("eventLabel", if (isFromHeader) "header" else "body")
                .addData("orderId", order.id)
                .build(),
        )
    }
}
