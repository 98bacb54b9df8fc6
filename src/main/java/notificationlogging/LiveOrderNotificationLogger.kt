/*
 * Each public method sends one SimpleV2 event through eventLogger. The events share the system
 * category and the live_order_notification action and differ only in label.
 */
package notificationlogging

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Tracks what happens to an order's live notification.
 */
class LiveOrderNotificationLogger(private val eventLogger: EventLogger) {

    fun logNotificationShown() = log("notification_shown")

    fun logOrderDetailsFailed() = log("order_details_failed")

    fun logCancel() = log("notification_cancelled")

    /**
     * Only the throwable's simple class name is sent, as eventValue. Its message is not.
     */
    fun logError(throwable: Throwable) = log("error", throwable.javaClass.simpleName)

    /**
     * eventValue is added only when detail is non-null, so only error events carry it.
     */
    private fun log(label: String, detail: String? = null) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "system")
            .addData("eventAction", "live_order_notification")
            .addData("eventLabel", label)
            .apply { detail?.let { addData("eventValue", it) } }
            .build(),
    )
}
