package geocoding

/** Who geocoded the address that the map validation pin starts from. */
enum class GeocodingProvider { GOOGLE }

/** How the pin of an address came to be where it is. */
enum class PinSource { FORWARD_GEOCODING, NEW_PIN, SAVED_PIN, SEARCH_LOCATION_FALLBACK }

/**
 * The geocoding behind the address shown on the map: the provider and how the pin was placed
 * (its customization status), both absent when the caller did not say.
 */
data class GeocodingInfo(
    val geocodingProvider: GeocodingProvider?,
    val customizationStatus: PinSource?,
)
