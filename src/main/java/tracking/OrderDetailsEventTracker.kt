package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs what the customer does on an order's details. */
class OrderDetailsEventTracker(private val eventLogger: EventLogger) {
    /** The help section's button, with the help centre's chat bot on. */
    fun trackHelpChatClick(order: Order) = track(order, "help_chat_clicked")

    /** The help section's button, opening the help form. */
    fun trackHelpClick(order: Order) = track(order, "help_clicked")

    /** The order's details were viewed (on the confirmation of a new order, or later). */
    fun trackOrderStatus(order: Order, isOrderConfirmationScreen: Boolean) =
        track(order, if (isOrderConfirmationScreen) "order_confirmation_viewed" else "order_details_viewed")

    /** A top-up partner picked from the order's carousel. */
    fun trackPartnerSelected(order: Order, partner: model.Partner) = track(order, "top_up_partner_selected_${partner.id}")

    private fun track(order: Order, action: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", action)
                .addData("orderId", order.id)
                .addData("orderStatus", order.orderStatus.status.name.lowercase())
                .build(),
        )
    }
}
