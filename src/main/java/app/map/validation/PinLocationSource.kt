/*
 * Maps a nullable geocoding pin source onto the matching pin location source.
 */
package app.map.validation

import geocoding.PinSource
import locationsource.PinLocationSource

fun PinSource?.toLocationSource(): PinLocationSource {
    // Null and any unlisted source fall through to UNKNOWN.
    return when (this) {
        PinSource.FORWARD_GEOCODING -> PinLocationSource.GOOGLE_GEOCODING
        // New and saved pins share the saved-pin location category.
        PinSource.NEW_PIN, PinSource.SAVED_PIN -> PinLocationSource.SAVED_PIN_LOCATION
        PinSource.SEARCH_LOCATION_FALLBACK -> PinLocationSource.SEARCH_LOCATION_FALLBACK
        else -> PinLocationSource.UNKNOWN
    }
}
