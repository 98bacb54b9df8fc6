/*
 * Pairs a voucher string with its VoucherSource; neither has a default.
 */
package app.checkout.action

data class RemoveVoucherCompose(
    val voucher: String,
    val source: VoucherSource
) : CheckoutAction()
