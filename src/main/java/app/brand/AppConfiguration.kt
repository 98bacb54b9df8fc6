package app.brand

/** The app's OAuth client at the token endpoint and the brand it runs under (from the app's resources). */
class AppConfiguration(private val clientId: String, private val secret: String, val brand: AppBrand) {
    fun getClientId(): String = clientId
    fun getSecret(): String = secret
}

/** The brand the app runs under: the name it shows to customers and its API, the base URL of its own services. */
data class AppBrand(val displayName: String, val apiUrl: String = "")
