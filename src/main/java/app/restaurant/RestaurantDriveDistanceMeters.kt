/*
 * Wraps a drive distance in meters as a Double, with no range check.
 */
package app.restaurant

data class RestaurantDriveDistanceMeters(
    val value: Double,
)
