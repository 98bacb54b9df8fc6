/*
 * Carries a submitted birth date string and optional names; isFromBottomSheet defaults to false.
 */
package app.checkout.action

data class AgeVerificationSubmitted(
    val dateOfBirthUtcString: String,
    val firstName: String?,
    val lastName: String?,
    val isFromBottomSheet: Boolean = false
) : CheckoutAction()
