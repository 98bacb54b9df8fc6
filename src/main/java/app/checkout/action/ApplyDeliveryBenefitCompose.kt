/*
 * Carries a delivery-benefit voucher code, its amount and source, plus partnership and membership
 * flags.
 */
package app.checkout.action

internal data class ApplyDeliveryBenefitCompose(
    val voucher: String,
    val voucherAmount: Double,
    val source: VoucherSource,
    val isCommercialPartnership: Boolean,
    val isMembershipEnabled: Boolean,
) : CheckoutAction()
