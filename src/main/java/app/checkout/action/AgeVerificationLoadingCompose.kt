/*
 * CheckoutAction carrying a loading flag and nullable first and last names; its toString prints
 * all three, names included.
 */
package app.checkout.action

data class AgeVerificationLoadingCompose(
    val isAgeVerificationLoading: Boolean,
    val firstName: String?,
    val lastName: String?
) : CheckoutAction() {

    override fun toString(): String =
        "AgeVerificationLoadingCompose(" +
                "isAgeVerificationLoading=$isAgeVerificationLoading, " +
                "firstName=$firstName, lastName=$lastName" +
                ")"
}
