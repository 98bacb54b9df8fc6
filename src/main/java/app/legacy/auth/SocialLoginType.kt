/*
 * Stored login type codes; GOOGLE is 5, so compare value, never ordinal.
 */
package app.legacy.auth

internal enum class SocialLoginType(val value: Int) {
   EMAIL(0),
   FACEBOOK(1),
   GOOGLE(5),
}
