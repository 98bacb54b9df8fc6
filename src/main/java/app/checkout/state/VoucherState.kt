package app.checkout.state

import java.time.Instant

/**
 * The customer's free-delivery voucher as the delivery options show it, with what keeps it from
 * applying ([voucherRestrictions]; none when it applies).
 */
data class VoucherState(
    val code: String,
    val title: String,
    val description: String,
    val expiryDate: Instant,
    val benefitId: String?,
    val voucherRestrictions: Set<Restriction>,
    val areTermsAndConditionsOpen: Boolean,
    val isMembershipFree: Boolean,
    val freeDeliveryTermsUrl: String?,
) {
    /** Why the voucher doesn't apply: nothing to pay, a payment on delivery, or a code the checkout won't take. */
    enum class Restriction { ZeroSubtotal, Offline, NotApplicable }
}
