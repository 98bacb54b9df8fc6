package paymentrequest

/**
 * What the checkout asks for when it loads: the checkout of [checkoutId] in [tenant] for its
 * [serviceType], whether the payment info comes with it, the payment filter (payment type and choice
 * id), the payment partner whose options are listed, and whether every delivery option is shown.
 */
data class PaymentOptionsRequest(
    val checkoutId: String,
    val tenant: String,
    val serviceType: String,
    val paymentType: PaymentPartnerType,
    val includePaymentInfo: Boolean = false,
    val paymentFilter: Triple<String, String, String> = Triple("", "", ""),
    val showAllOptions: Boolean = false,
) {
    /** A payment partner by the id the payment service knows it by. */
    @JvmInline
    value class PaymentPartnerType(val rawValue: String)
}
