package ageverification

/**
 * Why the age verification flow ended without a pass, as its result intent reports it.
 */
enum class AgeVerificationIntentError {
    GENERIC_ERROR,
    NOT_OLD_ENOUGH,
    REACHED_VERIFICATION_ATTEMPTS_LIMIT,
}
