/*
 * Gets user details from an AuthState, returning null whenever logged out.
 */
package auth2

fun AuthState.userDetails(): TokenUserDetails? {
    return when (this) {
        is AuthState.LoggedIn -> tokenUserDetails
        AuthState.LoggedOut -> null
    }
}
