/*
 * Holds a restaurant's city, postal code and formatted address for display.
 */
package app.display

import app.restaurant.City2
import app.restaurant.PostalCode

data class DisplayRestaurantAddress(
    val city: City2,
    val postalCode: PostalCode,
    val formattedAddress: FormattedAddress,
)
