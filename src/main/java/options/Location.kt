/*
 * Models a location either as coordinates with an optional postal code, which is empty by default,
 * or as a postal code alone.
 */
package options

import optional.Optional
import optionals.Optionals

sealed interface Location {
  data class LatLng(val latitude: Double, val longitude: Double, val postalCode: Optional<PostalCode> = Optionals.empty()) : Location

  data class PostalCode(val value: String) : Location

  typealias LatLng2 = LatLng
}
