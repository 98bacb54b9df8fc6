/*
 * Sends courier-chat analytics events for the select, error and view interactions through the
 * event tracker. Each public method builds three contexts from its arguments: an order context, a
 * customer context whose id is derived from the email, and a BUTTON component context named after
 * the interaction. It wraps them in its own event type and hands that to track.
 */
package analytics.courierchat

import accessibility.toCustomerId
import tracking.TrackingEvent
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import courierchat.events.CourierChatErrorEvent
import courierchat.events.CourierChatSelectEvent
import courierchat.events.CourierChatViewEvent

class CourierChatTracker(private val eventTracker: JetEventTracker) {

    /**
     * Only the name and the BUTTON type are set; the two trailing fields are passed as null.
     */
    private fun buildComponentContext(name: String): ContextComponentV1_0_1 {
        return ContextComponentV1_0_1(
            name,
            ContextComponentV1_0_1.Type.BUTTON,
            null,
            null
        )
    }

    /**
     * The first field is left null, and the id comes from toCustomerId applied to the possibly
     * null email.
     */
    private fun buildCustomerContext(customerEmail: String?): ContextCustomerV1_0_1 {
        return ContextCustomerV1_0_1(
            null,
            customerEmail.toCustomerId()
        )
    }

    /**
     * The id, total and timestamp are passed through in order without checks, with null as the
     * third argument.
     */
    private fun buildOrderContext(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String
    ): ContextOrderV1_0_0 {
        return ContextOrderV1_0_0(
            orderId,
            orderTotalToPay,
            null,
            orderTimestamp
        )
    }

    private fun track(event: TrackingEvent<*>) {
        eventTracker.trackEvent(event)
    }

    fun trackCourierChatSelect(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        customerEmail: String?
    ) {
        val event = CourierChatSelectEvent(
            orderContext = buildOrderContext(
                orderId,
                orderTotalToPay,
                orderTimestamp
            ),
            customerContext = buildCustomerContext(customerEmail),
            componentContext = buildComponentContext("courierChat_select")
        )
        track(event)
    }

    fun trackCourierChatError(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        customerEmail: String?
    ) {
        // The error and view events differ from select only in their event class and component
        // name.
        val event = CourierChatErrorEvent(
            orderContext = buildOrderContext(
                orderId,
                orderTotalToPay,
                orderTimestamp
            ),
            customerContext = buildCustomerContext(customerEmail),
            componentContext = buildComponentContext("courierChat_error")
        )
        track(event)
    }

    fun trackCourierChatView(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        customerEmail: String?
    ) {
        val event = CourierChatViewEvent(
            orderContext = buildOrderContext(
                orderId,
                orderTotalToPay,
                orderTimestamp
            ),
            customerContext = buildCustomerContext(customerEmail),
            componentContext = buildComponentContext("courierChat_view")
        )
        track(event)
    }

    /**
     * An empty companion object lets other code declare extensions on
     * CourierChatTracker.Companion.
     */
    internal companion object
}
