package app.checkout.state

/** How the customer's age is to be verified at checkout. */
data class AgeVerificationState(
    val verificationMethod: AgeVerificationMethod = AgeVerificationMethod.NoVerification,
) {
    enum class AgeVerificationMethod {
        NoVerification,
        DateOfBirthVerification,
        MitIdVerification,
    }
}
