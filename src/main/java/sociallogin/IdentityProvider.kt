package sociallogin

/** The social sign-in providers; [grantType] names the provider at the token endpoint (LoginProvider's value). */
enum class IdentityProvider(val grantType: String) {
    GOOGLE("Google"),
    FACEBOOK("fbToken"),
}
