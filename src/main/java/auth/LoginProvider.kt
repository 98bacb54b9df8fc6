/*
 * Pairs each login provider with a string; Google's string identifies Google accounts.
 */
package auth

enum class LoginProvider(val value: String) {
    Facebook("fbToken"),
    Google("Google"),
    Guest("otac"),
}
