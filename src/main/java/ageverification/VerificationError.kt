package ageverification

/** How a MitID age verification failed: MitID denied it. */
sealed class VerificationError {
    data object Denied : VerificationError()
}
