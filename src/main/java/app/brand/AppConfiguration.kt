package app.brand

/** The app's OAuth client at the token endpoint and the brand it shows (from the app's resources). */
class AppConfiguration(private val clientId: String, private val secret: String, val brand: AppBrand) {
    fun getClientId(): String = clientId
    fun getSecret(): String = secret
}

/** The brand the app runs under, by the name it shows to customers. */
data class AppBrand(val displayName: String)
