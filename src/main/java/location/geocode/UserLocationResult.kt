/*
 * A closed set of outcomes from GetUserLocationAndReverseGeocodeUseCase. Foreground variants keep
 * the failure detail as a GeocodingError or Throwable, and geocoding variants keep the
 * UserLocation. The background location error is a data object that carries nothing.
 */
package location.geocode

import model.GeocodingResponse
import model.UserLocation
import geocoding.GeocodingError

sealed class UserLocationResult {
    data class ReverseGeocodingError(
        val geocodingError: GeocodingError,
        val userLocation: UserLocation,
    ) : UserLocationResult()

    data class BackgroundReverseGeocodingError(
        val userLocation: UserLocation,
    ) : UserLocationResult()

    data class GetUserLocationError(
        val throwable: Throwable,
    ) : UserLocationResult()

    data class ReverseGeocodingSuccess(
        val geocodingResponse: GeocodingResponse,
        val userLocation: UserLocation,
    ) : UserLocationResult()

    data object BackgroundGetUserLocationError : UserLocationResult()
}
