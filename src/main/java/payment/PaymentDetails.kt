package payment

/**
 * One payment option a partner offers for a checkout (from `PartnerPaymentOptionResponse`): its name,
 * whether it is available, its data and a saved detail (such as a card type and its value).
 */
data class PaymentDetails(
    val name: String,
    val availability: Availability,
    val value: String? = null,
    val detail: Detail? = null,
) {
    data class Detail(val name: String, val value: String)

    enum class Availability { AVAILABLE, UNAVAILABLE }

    /** The payment options the checkout treats apart, by the name the server gives them. */
    enum class Type(val value: String) {
        VOUCHER("voucher"),
        JET_PAY("jetpay"),
        ACCOUNT_CREDIT("accountcredit"),
    }
}
