package locationsource

/** Where the pin's location came from, as the location events report it. */
enum class PinLocationSource { GOOGLE_GEOCODING, SAVED_PIN_LOCATION, SEARCH_LOCATION_FALLBACK, UNKNOWN }
