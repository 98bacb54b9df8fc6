package model

/**
 * A geocoded address: where it is and its lines. displayLine is the address as the user reads it.
 */
data class GeocodingResponse(
    val latitude: Double,
    val longitude: Double,
    val line1: String,
    val line2: String,
    val line3: String,
    val streetName: String,
    val houseNumber: String,
    val city: String,
    val postcode: String,
    val countryCode: String,
    val displayLine: String,
) {
    /** The text a search runs with: the postcode, else the whole address. */
    val searchTerm: String get() = postcode.ifBlank { displayLine }
}
