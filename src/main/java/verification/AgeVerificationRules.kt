package verification

import app.checkout.state.AgeVerificationState

/** Whether the age check is done by asking the customer's date of birth. */
fun requiresDateOfBirth(state: AgeVerificationState): Boolean =
    state.verificationMethod == AgeVerificationState.AgeVerificationMethod.DateOfBirthVerification
