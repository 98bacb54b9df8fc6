/*
 * CheckoutAction carrying a membership id, an integer duration and a consent flag.
 */
package app.checkout.action

data class UpdateMembershipConsent(
    val membershipId: String,
    val membershipDuration: Int,
    val isConsented: Boolean
) : CheckoutAction()
