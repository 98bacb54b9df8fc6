package app.address.format

/** The hint of each field of a country's address form. */
data class AddressFormat(
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String,
    val city: String,
    val postcode: String,
    val entrance: String,
    val door: String,
    val floor: String,
    val flatNumber: String,
    val accessCode: String,
    val apartment: String,
    val intercom: String,
    val companyName: String,
    val taxNumber: String,
)
