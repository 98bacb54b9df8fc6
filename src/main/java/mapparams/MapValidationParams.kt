package mapparams

import address.Address2
import app.map.validation.MapValidationState
import com.google.maps.android.compose.MapType
import geocoding.GeocodingInfo

/** What the map validation screen opens on. */
sealed class MapValidationParams {
    /**
     * An address's position: where it was geolocated, and its pin if it has one (0.0, 0.0 when it
     * has none).
     */
    data class Location(
        val addressLatitude: Double,
        val addressLongitude: Double,
        val addressZoom: Float,
        val consumerAddress: Address2?,
        val addressPinnedLatitude: Double,
        val addressPinnedLongitude: Double,
        val mapType: MapType,
        val geocoding: GeocodingInfo,
        val shouldShowSkip: Boolean,
    ) : MapValidationParams() {
        /** The pin data of the map validation screen; a confirmed pin becomes the recent search. */
        fun toInitialPinData() = MapValidationState.InitialPinData(
            latitudeGeolocation = addressLatitude,
            longitudeGeolocation = addressLongitude,
            zoomLevel = addressZoom,
            address = consumerAddress,
            latitudePinned = addressPinnedLatitude,
            longitudePinned = addressPinnedLongitude,
            mapType = mapType,
            geocodingInfo = geocoding,
            shouldShowSkip = shouldShowSkip,
            shouldUpdateRecentSearch = true,
        )
    }
}
