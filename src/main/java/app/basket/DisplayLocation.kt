/*
 * Wraps an address and its coordinates so it can be used as LocationDetails.
 */
package app.basket

import location.LocationDetails

data class DisplayLocation(
    val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
) : LocationDetails {
  /**
   * Each text getter returns its stored field unchanged.
   */
  override fun cityText() = city

  override fun addressText() = address

  override fun postcodeText() = postcode
}
