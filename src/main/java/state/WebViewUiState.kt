package state

/**
 * The LanraLia web page to show: its [url], the site ([baseUrl]) that gets the [cookies], the origin
 * that may ask for the device's location, and whether the page already shown is to be reloaded.
 */
data class WebViewUiState(
    val url: String,
    val baseUrl: String,
    val cookies: Map<String, String> = emptyMap(),
    val geolocationOrigin: String? = null,
    val shouldReload: Boolean = false,
)
