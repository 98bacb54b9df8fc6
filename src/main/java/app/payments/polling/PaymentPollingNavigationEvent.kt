/*
 * Outcomes of payment polling: return to checkout with a status, or go to order confirmation with
 * a status and an order id that may be null.
 */
package app.payments.polling

import app.payments.status.NativePollingStatus

sealed class PaymentPollingNavigationEvent {
    data class GoToCheckoutWithPaymentStatus(
        val paymentStatusValue: NativePollingStatus
    ) : PaymentPollingNavigationEvent()

    data class GoToOrderConfirmation(
        val orderId: String?,
        val paymentStatusValue: NativePollingStatus
    ) : PaymentPollingNavigationEvent()
}
