/*
 * CheckoutAction carrying a LocalizedText error text and a DateOfBirthVerificationState; equality
 * compares both fields together.
 */
package app.checkout.action

import com.renvalio.checkout.customerdetails.model.DateOfBirthVerificationState
import text.LocalizedText

data class UpdateDateOfBirthCompose(
    val dateOfBirthErrorText: LocalizedText,
    val dateOfBirthVerificationState: DateOfBirthVerificationState
) : CheckoutAction()
