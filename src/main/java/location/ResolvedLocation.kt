package location

/** The customer's location as resolved for an order: the city and whether it is the home address. */
data class ResolvedLocation(val cityId: String?, val isHomeAddress: Boolean)
