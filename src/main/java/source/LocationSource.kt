package source

/** Where a search location came from. */
enum class LocationSource {
    GOOGLE,
    GOOGLE_V2,
    POSTCODE,
    SAVED_ADDRESS,
}
