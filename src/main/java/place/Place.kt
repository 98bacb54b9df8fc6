package place

/**
 * An address of the customer's address history, as a migrated legacy search location becomes one:
 * the formatted street line, its parts, the pin, where it came from and its type.
 */
data class Place(
    val activeUntil: Long,
    val address: String,
    val buildingNumber: String,
    val street: String,
    val city: String,
    val postCode: String,
    val latitude: Double,
    val longitude: Double,
    val source: String,
    val countryIsoCode: String,
    val addressType: Int,
)
