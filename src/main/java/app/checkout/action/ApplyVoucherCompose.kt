/*
 * Carries a voucher code with its source, its amount and a partnership flag.
 */
package app.checkout.action

internal data class ApplyVoucherCompose(
    val voucher: String,
    val source: VoucherSource,
    val voucherAmount: Double,
    val isCommercialPartnership: Boolean,
) : CheckoutAction()
