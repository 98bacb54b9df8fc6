package app.brand

/** The app's OAuth client at the token endpoint (from the app's resources). */
class AppConfiguration(private val clientId: String, private val secret: String) {
    fun getClientId(): String = clientId
    fun getSecret(): String = secret
}
