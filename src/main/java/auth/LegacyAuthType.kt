/*
 * Names three legacy authentication kinds: Facebook, Google and native login.
 */
package auth

enum class LegacyAuthType {
    LEGACY_FACEBOOK,
    LEGACY_GOOGLE,
    LEGACY_NATIVE,
}
