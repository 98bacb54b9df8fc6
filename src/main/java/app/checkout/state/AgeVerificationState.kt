package app.checkout.state

/** How the customer's age is to be verified at checkout, whether that check passed, and why it failed. */
data class AgeVerificationState(
    val verificationMethod: AgeVerificationMethod = AgeVerificationMethod.NoVerification,
    val isPassed: Boolean = false,
    val error: Error? = null,
) {
    enum class AgeVerificationMethod {
        NoVerification,
        DateOfBirthVerification,
        MitIdVerification,
    }

    /** Why the method's check failed: MitID's verification error. */
    sealed class Error {
        data class MitIdError(val error: ageverification.VerificationError?) : Error()
    }
}
