/*
 * Turns each courier chat moment into one "SimpleV2" tracking event under the engagement category.
 * The three public methods differ only in the eventAction they hand to the private builder, which
 * sends every value as a string.
 */
package chatanalytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Logs the chat with an order's courier: its entry selected, the chat shown, or the chat failing to open. */
class CourierChatEventTracker(private val eventLogger: EventLogger) {
    fun trackCourierChatSelect(orderId: String, orderTotalValue: Double, restaurantId: String) =
        track("courier_chat_selected", orderId, orderTotalValue, restaurantId)

    fun trackCourierChatView(orderId: String, orderTotalValue: Double, restaurantId: String) =
        track("courier_chat_viewed", orderId, orderTotalValue, restaurantId)

    fun trackCourierChatError(orderId: String, orderTotalValue: Double, restaurantId: String) =
        track("courier_chat_error", orderId, orderTotalValue, restaurantId)

    /**
     * orderTotal is sent as Double.toString(), so 12.5 goes out as "12.5" and 10 as "10.0", with
     * no currency and no rounding.
     */
    private fun track(action: String, orderId: String, orderTotalValue: Double, restaurantId: String) {
        // The order id and restaurant id go out unchanged, as the caller passed them.
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", action)
                .addData("orderId", orderId)
                .addData("orderTotal", orderTotalValue.toString())
                .addData("restaurantId", restaurantId)
                .build(),
        )
    }
}
