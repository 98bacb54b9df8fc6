package checkoutstate

import app.checkout.state.AgeVerificationState

/** The checkout asks for [method]'s age check and it has not passed yet. */
fun isVerificationRequired(state: AgeVerificationState, method: AgeVerificationState.AgeVerificationMethod): Boolean =
    state.verificationMethod == method && !state.isPassed

/** [method]'s age check has passed. */
fun isVerificationPassed(state: AgeVerificationState, method: AgeVerificationState.AgeVerificationMethod): Boolean =
    state.verificationMethod == method && state.isPassed
