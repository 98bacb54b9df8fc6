package geocode

import com.google.android.gms.common.api.ResolvableApiException
import exceptions.LocationStaleOrLowAccuracyException
import exceptions.LocationTimeoutException
import exceptions.LocationUnavailableException
import geocoding.ReverseGeocodingError

/** Why the device's location could not be had, as the permission and settings flows see it. */
fun Throwable.toGeocodeError(): ReverseGeocodingError = when (this) {
    is ResolvableApiException -> ReverseGeocodingError.ResolvableError(this)
    is SecurityException -> ReverseGeocodingError.PermanentlyDenied
    is LocationUnavailableException -> ReverseGeocodingError.SettingsRequired
    is LocationStaleOrLowAccuracyException, is LocationTimeoutException -> ReverseGeocodingError.FreshLocationNeeded
    else -> ReverseGeocodingError.Cancelled
}
