/*
 * Carries a voucher with a membership id, a duration, a price and a subscription flag.
 */
package app.checkout.action

internal data class ApplyOneTimePurchaseCompose(
    val voucher: String,
    val membershipId: String,
    val duration: Int,
    val price: Double,
    val isSubscription: Boolean,
) : CheckoutAction()
