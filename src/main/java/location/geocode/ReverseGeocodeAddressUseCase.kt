/*
 * Reverse geocodes a UserLocation through GeolocationRepository and records the outcome for
 * analytics. reverseGeocode chains the repository result through mapSuccess and mapError. Success
 * events go to the event tracker, split by userInitiated. Errors always reach the event tracker,
 * and only GeocodingError.Unknown also reaches Snowplow.
 */
package location.geocode

import model.GeocodingResponse
import model.UserLocation
import tracking.LocationEventTracker
import locationtracking.LocationSnowplowTracker
import errors.LocationErrorType
import repository.GeolocationRepository
import geocoding.GeocodingError
import either.Either
import either.mapError
import either.mapSuccess

class ReverseGeocodeAddressUseCase(
    private val geolocationRepository: GeolocationRepository,
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
) {
    suspend fun reverseGeocode(
        userLocation: UserLocation,
        userInitiated: Boolean,
    ): Either<GeocodingError, GeocodingResponse> = geolocationRepository.geocode(userLocation)
        .mapSuccess { handleGeocodeResponse(userInitiated, it) }
        .mapError { handleGeocodeError(it) }

    /**
     * userInitiated is not passed here, so foreground and background geocoding errors are tracked
     * the same way.
     */
    private fun handleGeocodeError(error: GeocodingError) {
        locationEventTracker.onGeocodeError()
        if (error == GeocodingError.Unknown) {
            locationSnowplowTracker.trackLocationError(LocationErrorType.REVERSE_GEOCODING_FAILED)
        }
    }

    /**
     * geocodingResponse is not read; only userInitiated decides which success event fires.
     */
    private fun handleGeocodeResponse(userInitiated: Boolean, geocodingResponse: GeocodingResponse) {
        if (userInitiated) {
            locationEventTracker.onGeocodeSuccess()
        } else {
            locationEventTracker.onBackgroundGeocodeSuccess()
        }
    }
}
