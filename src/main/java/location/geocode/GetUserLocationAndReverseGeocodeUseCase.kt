/*
 * Fetches the user's location and, on success, reverse geocodes it, turning every outcome into a
 * UserLocationResult. execute calls getUserLocationUseCase first. A failure is reported to
 * Snowplow by exception type and to the event tracker, then mapped to a foreground or background
 * error depending on userInitiated. A successful location goes to reverseGeocodeAddress, which
 * delegates to ReverseGeocodeAddressUseCase and wraps its Either result. userInitiated steers
 * every branch: background results leave out the error details, and only user-initiated successes
 * record the location source.
 */
package location.geocode

import model.UserLocation
import tracking.LocationEventTracker
import locationtracking.LocationSnowplowTracker
import source.LocationSource
import errors.LocationErrorType
import exceptions.LocationStaleOrLowAccuracyException
import exceptions.LocationTimeoutException
import exceptions.LocationUnavailableException
import userlocation.GetUserLocationUseCase
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import either.Either
import geocoding.GeocodingError
import model.GeocodingResponse

internal class GetUserLocationAndReverseGeocodeUseCase(
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val reverseGeocodeAddressUseCase: ReverseGeocodeAddressUseCase,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val locationEventTracker: LocationEventTracker,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
) {
    suspend fun execute(userInitiated: Boolean): UserLocationResult =
        when (val locationResult = getUserLocationUseCase()) {
            is Either.MembershipsError<Throwable> -> {
                val userLocationError = locationResult.value
                // Snowplow error reporting runs before the userInitiated split, so it happens for
                // foreground and background failures alike.
                reportLocationError(userLocationError)

                if (userInitiated) {
                    locationEventTracker.onLocationError()
                    UserLocationResult.GetUserLocationError(throwable = userLocationError)
                } else {
                    locationEventTracker.onBackgroundLocationError()
                    // Background failures drop the throwable, so callers cannot inspect the cause.
                    UserLocationResult.BackgroundGetUserLocationError
                }
            }

            is Either.MembershipsSuccess<UserLocation> -> {
                reverseGeocodeAddress(locationResult.value, userInitiated)
            }
        }

    private suspend fun reverseGeocodeAddress(
        userLocation: UserLocation,
        userInitiated: Boolean,
    ): UserLocationResult =
        when (val geocodingResult = reverseGeocodeAddressUseCase.reverseGeocode(userLocation, userInitiated)) {
            is Either.MembershipsError<GeocodingError> -> if (userInitiated) {
                UserLocationResult.ReverseGeocodingError(
                    geocodingError = geocodingResult.value,
                    userLocation = userLocation,
                )
            } else {
                // For background lookups the geocoding error is dropped and only the location is
                // kept.
                UserLocationResult.BackgroundReverseGeocodingError(userLocation = userLocation)
            }

            is Either.MembershipsSuccess<GeocodingResponse> -> UserLocationResult.ReverseGeocodingSuccess(
                geocodingResponse = geocodingResult.value,
                userLocation = userLocation,
            ).also {
                // The location source is only tracked for user-initiated lookups
                if (!userInitiated) return@also

                // Picks the tracked source: GOOGLE_V2 when the display lines feature reports
                // enabled, otherwise GOOGLE.
                if (locationUseDisplayLinesFeature.isFeatureEnabledSafe()) {
                    locationSnowplowTracker.trackLocationSource(LocationSource.GOOGLE_V2)
                } else {
                    locationSnowplowTracker.trackLocationSource(LocationSource.GOOGLE)
                }
            }
        }

    private fun reportLocationError(error: Throwable) {
        // Only these three location exceptions are tracked; any other Throwable matches no branch
        // and sends nothing to Snowplow.
        when (error) {
            is LocationStaleOrLowAccuracyException -> locationSnowplowTracker.trackLocationError(
                LocationErrorType.LOCATION_STALE_OR_LOW_ACCURACY,
            )
            is LocationUnavailableException -> locationSnowplowTracker.trackLocationError(
                LocationErrorType.LOCATION_UNAVAILABLE,
            )
            is LocationTimeoutException -> locationSnowplowTracker.trackLocationError(
                LocationErrorType.LOCATION_TIMEOUT,
            )
        }
    }
}
