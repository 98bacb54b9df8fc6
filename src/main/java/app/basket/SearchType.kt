package app.basket

/** How the customer's location was found: a postcode, a place search, a saved address, or not known. */
enum class SearchType { POSTCODE, GOOGLE_PLACES, SAVED_ADDRESS, UNKNOWN }
