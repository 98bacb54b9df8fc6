package tracking

import logging.Logger

/** The PayPal payment's outcome, logged for the checkout's tracking. */
class PaymentTracker {
    fun trackApproved() = Logger.i("PaymentTracker", "paypal approved")

    fun trackCancelled() = Logger.i("PaymentTracker", "paypal cancelled")

    fun trackError(message: String) = Logger.w("PaymentTracker", "paypal error: $message")
}
