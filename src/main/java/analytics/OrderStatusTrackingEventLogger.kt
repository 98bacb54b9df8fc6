/*
 * Each public method goes through the private log, which builds a SimpleV2 engagement event with
 * the given action and label.
 */
package analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.OrderStatusInfo

/** Logs what the status section of an order's details shows: a new status, and the codes opened. */
class OrderStatusTrackingEventLogger(private val eventLogger: EventLogger) {
    /**
     * The label is the status enum constant's name in lower case, so IN_TRANSIT would give
     * in_transit.
     */
    fun logStatusChange(orderId: String, statusInfo: OrderStatusInfo) =
        log("order_status_shown", statusInfo.status.name.lowercase(), orderId)

    /**
     * Both code events carry an empty label and no orderId key.
     */
    fun logDeliveryCodeShown() = log("delivery_code_shown", "", null)

    fun logQrCodeShown() = log("qr_code_shown", "", null)

    /**
     * The orderId field is added only when orderId is not null.
     */
    private fun log(action: String, label: String, orderId: String?) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", action)
                .addData("eventLabel", label)
                .apply { if (orderId != null) addData("orderId", orderId) }
                .build(),
        )
    }
}
