package auth.passwordless

/**
 * Sealed, so a when expression over results covers every case without an else.
 */
sealed interface LoginResult {
    data object SocialLoginSuccess : LoginResult
    data object GenericError : LoginResult

    /** A provider signed the user in and handed over its [token]. */
    data class SocialLoginSuccessResult(val provider: sociallogin.IdentityProvider, val token: String) : LoginResult

    /** The user backed out of the provider's sign-in. */
    data class Cancelled(val provider: sociallogin.IdentityProvider) : LoginResult

    /** The provider's sign-in failed with [error]. */
    data class Failure(val provider: sociallogin.IdentityProvider, val error: Throwable) : LoginResult

    /** The provider answered with an error of its own. */
    data class Error(val provider: sociallogin.IdentityProvider, val error: Throwable) : LoginResult

    /** The provider signed the user in without sharing an email address, which the account needs. */
    data class NeedEmail(val provider: sociallogin.IdentityProvider) : LoginResult
}
