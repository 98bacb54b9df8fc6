package errorcode

/** Why the age verification failed, as the checkout tells the customer. */
sealed class VerificationError {
    data object GenericError : VerificationError()
    data object NotOldEnough : VerificationError()
    data object ReachedVerificationAttemptsLimit : VerificationError()
}
