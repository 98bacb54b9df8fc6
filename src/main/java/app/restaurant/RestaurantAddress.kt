/*
 * Holds a restaurant's street address; latitude and longitude may each be absent.
 */
package app.restaurant

data class RestaurantAddress(
    val city: City,
    val firstLine: FirstLine,
    val postalCode: PostalCode,
    val latitude: Optional<Latitude>,
    val longitude: Optional<Longitude>,
)
