package geocoding

sealed class GeocodingError {
    /** The geocoder knows no address there. */
    data object NotFound : GeocodingError()

    /** The geocoder could not be reached. */
    data object Network : GeocodingError()

    data object Unknown : GeocodingError()
}
