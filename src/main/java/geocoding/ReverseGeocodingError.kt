package geocoding

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Why the device's location could not be had for reverse geocoding, as the permission and
 * settings flows see it.
 */
sealed class ReverseGeocodingError {
    data object Cancelled : ReverseGeocodingError()

    data object Dismissed : ReverseGeocodingError()

    data object FreshLocationNeeded : ReverseGeocodingError()

    data object PermanentlyDenied : ReverseGeocodingError()

    data object LocationDisabled : ReverseGeocodingError()

    data object SettingsRequired : ReverseGeocodingError()

    data class ResolvableError(val error: ResolvableApiException) : ReverseGeocodingError()
}
