package verification

/** Why an age verification ended without a pass. */
enum class AgeVerificationIntentError {
    GENERIC_ERROR,
    NOT_OLD_ENOUGH,
    REACHED_VERIFICATION_ATTEMPTS_LIMIT,
}
