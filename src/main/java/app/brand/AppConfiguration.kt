package app.brand

/** The app's OAuth client at the token endpoint (from the app's resources). */
class AppConfiguration(private val clientId: String, private val secret: String, val brand: Brand = Brand(apiUrl = "")) {
    /** The brand's API: the base URL of the brand's own services (set where they are created). */
    class Brand(val apiUrl: String)

    fun getClientId(): String = clientId
    fun getSecret(): String = secret
}
