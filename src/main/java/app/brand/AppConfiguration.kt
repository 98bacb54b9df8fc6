package app.brand

/** The app's OAuth client at the token endpoint and the brand it runs under (from the app's resources). */
class AppConfiguration(private val clientId: String, private val secret: String, val brand: AppBrand) {
    fun getClientId(): String = clientId
    fun getSecret(): String = secret

    /** The base URLs of the services the app calls: all served under the brand's API. */
    fun endpoints(): Endpoints = Endpoints(brand.apiUrl)
}

/** The base URL of each group of services. */
class Endpoints(private val apiUrl: String) {
    fun searchBaseUrl(): String = apiUrl

    fun paymentsBaseUrl(): String = apiUrl
}

/** The brand the app runs under: the name it shows to customers and its API, the base URL of its own services. */
data class AppBrand(val displayName: String, val apiUrl: String = "")
