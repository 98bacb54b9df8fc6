package geodata

/** A point on the earth in decimal degrees. */
data class Coordinates(val latitude: Double, val longitude: Double)
