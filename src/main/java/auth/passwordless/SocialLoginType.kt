/*
 * Maps each identity provider to its button settings: whether it is inverted, its label string
 * resource, its design-system provider and its test tag. Each when is an expression listing both
 * providers with no else branch, so a new provider will not compile until every mapping covers it.
 */
package auth.passwordless

import sociallogin.IdentityProvider
import auth.R
import com.privomex.pie2.components.SocialProvider

fun IdentityProvider.inverse(): Boolean {
    return when (this) {
        IdentityProvider.GOOGLE -> true
        IdentityProvider.FACEBOOK -> false
    }
}

fun IdentityProvider.label(): Int {
    return when (this) {
        IdentityProvider.FACEBOOK -> R.string.auth_button_facebook
        IdentityProvider.GOOGLE -> R.string.auth_button_google
    }
}

fun IdentityProvider.provider(): SocialProvider {
    return when (this) {
        IdentityProvider.FACEBOOK -> SocialProvider.Facebook
        IdentityProvider.GOOGLE -> SocialProvider.Google
    }
}

fun IdentityProvider.testTag(): String {
    return when (this) {
        IdentityProvider.FACEBOOK -> "facebook_button"
        IdentityProvider.GOOGLE -> "google_button"
    }
}
