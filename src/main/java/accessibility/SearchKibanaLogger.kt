package accessibility

import android.net.Uri
import app.brand.CountryCode

/**
 * Country lookup for URLs whose host names no country domain: the country comes from the
 * first path segment (`/de/...`) or the `country` query parameter, given as a country code.
 */
object SearchKibanaLogger {
    fun countryFromUrl(url: Uri): CountryCode? {
        val code = url.getQueryParameter("country") ?: url.pathSegments.firstOrNull() ?: return null
        return CountryCode.entries.firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
