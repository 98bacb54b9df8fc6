package app.checkout.action

import app.checkout.state.DateOfBirthVerificationState
import text.LocalizedText

/**
 * Error text and verification state arrive together, so both update as one.
 */
data class UpdateDateOfBirthCompose(
    val dateOfBirthErrorText: LocalizedText,
    val dateOfBirthVerificationState: DateOfBirthVerificationState
) : CheckoutAction()
