package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Reports what the customer does on the payment screens. */
class PaymentsEventTracker(private val eventLogger: EventLogger) {
    fun trackPaymentProviderSelected(paymentType: String) {
        eventLogger.logEvent(TrackingEvent("payment_provider_selected", mapOf("paymentType" to paymentType)))
    }
}
