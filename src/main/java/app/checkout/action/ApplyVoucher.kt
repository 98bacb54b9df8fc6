package app.checkout.action

/** The customer's free-delivery voucher [code], applied to the checkout as a voucher. */
data class ApplyVoucher(
    val code: String,
    val source: VoucherSource,
    val expiryDate: String,
    val benefitId: String?,
) : CheckoutAction()

/** The customer's free-delivery voucher [code], applied as the delivery benefit (with the membership product when one is offered). */
data class ApplyDeliveryBenefit(
    val code: String,
    val expiryDate: String,
    val source: VoucherSource,
    val benefitId: String?,
    val addMembershipBenefitProduct: Boolean,
) : CheckoutAction()
