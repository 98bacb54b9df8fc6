package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs that the customer opened an order's delivery code (from the details' header or elsewhere). */
class DeliveryCodeEventTracker(private val eventLogger: EventLogger) {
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
