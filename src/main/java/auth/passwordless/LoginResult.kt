package auth.passwordless

/**
 * Sealed, so a when expression over results covers every case without an else.
 */
sealed interface LoginResult {
    data object SocialLoginSuccess : LoginResult
    data object GenericError : LoginResult

    /** A provider signed the user in and handed over its [token]. */
    data class SocialLoginSuccessResult(val provider: sociallogin.IdentityProvider, val token: String) : LoginResult
}
