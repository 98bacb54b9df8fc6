package app.checkout.state

/** Tells whether an age verification state asks for a given method. */
object VerificationStateChecker {
    fun usesMethod(
        state: AgeVerificationState,
        method: AgeVerificationState.AgeVerificationMethod,
    ): Boolean = state.verificationMethod == method
}
