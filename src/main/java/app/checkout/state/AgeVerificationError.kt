package app.checkout.state

/** The order needs the customer's age: a date of birth, or a verification that failed. */
sealed class AgeVerificationError : CheckoutError() {
    data class DateOfBirthRequired(val isDateOfBirthVerificationEnabled: Boolean) : AgeVerificationError()
    data object AgeVerificationFailed : AgeVerificationError()
}
