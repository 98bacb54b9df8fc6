package app.payments.args

import app.routing.AppLanguage

/** Back to checkout with a polled payment's status (a NativePollingStatus id) and, once placed, its order. */
data class PaymentPollingArgs(
    val paymentStatusValue: String,
    val orderId: String? = null,
) : AppLanguage
