package payments.subpayment

/**
 * A choice made under a payment method: its key (a bank's id, a cash note) and its display name.
 * Empty strings mean no choice.
 */
data class SubPaymentSelection(
    val encodedSubPayment: String?,
    val encodedSubPaymentName: String?,
)
