package auth.passwordless

/**
 * Sealed, so a when expression over results covers every case without an else.
 */
sealed interface LoginResult {
    data object SocialLoginSuccess : LoginResult
    data object GenericError : LoginResult
}
