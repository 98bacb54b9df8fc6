package status

/** The state of a payment being polled, and the customer's request to stop waiting for it. */
sealed interface PaymentPollingStatus {
    data object Polling : PaymentPollingStatus

    data class Success(val orderId: String?) : PaymentPollingStatus

    data object Failed : PaymentPollingStatus

    /** The customer cancelled the payment while it was processing. */
    data object StatusChanged : PaymentPollingStatus
}
