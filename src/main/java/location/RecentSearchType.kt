package location

/** How a recent search was made: a geocoded place, a typed postcode or a saved address. */
enum class RecentSearchType {
    GOOGLE_PLACES,
    GOOGLE_PLACES_V2,
    POSTCODE,
    SAVED_ADDRESS,
    UNKNOWN,
}
