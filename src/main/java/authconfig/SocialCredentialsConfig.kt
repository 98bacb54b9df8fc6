package authconfig

/**
 * One social provider's sign-in settings: the grant type the token service expects for it, the
 * client id the provider issued to the app, and the scopes asked for.
 */
data class SocialCredentialsConfig(
    val grantType: String,
    val clientId: String,
    val scopes: List<String> = emptyList(),
) {
    /** The client id that the provider's server checks the app's tokens against. */
    fun serverClientId(): String = clientId
}
