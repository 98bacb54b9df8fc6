package search

/**
 * A search address as the older app stored it: any part may be missing (null).
 */
data class SearchLocation(
    val buildingNumber: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val countryIso: String? = null,
)
