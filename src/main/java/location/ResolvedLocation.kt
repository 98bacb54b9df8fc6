package location

/** The customer's location as resolved for an order: the city, whether it is the home address, and where it is (null when unknown). */
data class ResolvedLocation(val cityId: String?, val isHomeAddress: Boolean, val coordinates: ordermodel.Order.Coordinates? = null)
