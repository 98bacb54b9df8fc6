package app.address.model

/** An address by its parts, as a geocoder or a form gives them. */
data class StructuredAddress(
    val houseNumber: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postcode: String? = null,
)
