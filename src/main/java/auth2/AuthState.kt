/*
 * Auth is either LoggedOut or LoggedIn with a LoginType and nullable user details; both sealed
 * hierarchies keep `when` exhaustive.
 */
package auth2

sealed class AuthState {

    data class LoggedIn(
        val type: LoginType,
        val tokenUserDetails: TokenUserDetails?,
    ) : AuthState()

    object LoggedOut : AuthState()
}

sealed class LoginType {

    object PasswordLogin : LoginType()

    object OtpLogin : LoginType()

    data class Social(
        val socialPlatform: SocialPlatform,
    ) : LoginType()

    enum class SocialPlatform {
        GOOGLE, FACEBOOK
    }
}
