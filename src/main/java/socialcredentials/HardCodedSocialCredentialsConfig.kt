package socialcredentials

import authconfig.SocialCredentialsConfig
import sociallogin.IdentityProvider

/**
 * The social providers the app is set up for, with the client ids built into it.
 */
class HardCodedSocialCredentialsConfig(
    private val googleClientId: String,
    private val facebookAppId: String,
) {
    fun get(): List<SocialCredentialsConfig> = listOf(
        SocialCredentialsConfig(IdentityProvider.FACEBOOK.grantType, facebookAppId, listOf("email", "public_profile")),
        SocialCredentialsConfig(IdentityProvider.GOOGLE.grantType, googleClientId, listOf("email", "profile")),
    )
}
