/*
 * Holds the immutable UI state for a map pin-validation screen: map type, pinned coordinates,
 * zoom, bounds, pin movement and permission-dialog flags. Every field has a default, so a bare
 * constructor gives an empty map at 0,0 with zoom 0, no pin state and no permission request.
 */
package app.map.validation

import geocoding.GeocodingInfo
import location.geocode.LocationPermissionRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.MapType
import address.Address2

data class MapValidationState(
    val mapType: MapType = MapType.NONE,
    val initialPinData: InitialPinData = InitialPinData(),
    val pinnedCoordinates: LatLng = LatLng(0.0, 0.0),
    val zoomLevel: Float = 0f,
    val isAddressPinned: Boolean = false,
    val latLngBounds: LatLngBounds? = null,
    val shouldShowUserLocation: Boolean = false,
    val pinState: PinState? = null,
    val locationRequestDialog: LocationPermissionRequest = LocationPermissionRequest.NoneRequest,
    val isLocateMeIconFilled: Boolean = false,
    val showInfoBottomSheet: Boolean = false
) {
    /**
     * Geolocated and pinned coordinates are kept apart, each defaulting to 0.0; address and
     * geocoding info stay null until supplied.
     */
    data class InitialPinData(
        val latitudeGeolocation: Double = 0.0,
        val longitudeGeolocation: Double = 0.0,
        val zoomLevel: Float = 0f,
        val address: Address2? = null,
        val latitudePinned: Double = 0.0,
        val longitudePinned: Double = 0.0,
        val mapType: MapType = MapType.NONE,
        val geocodingInfo: GeocodingInfo? = null,
        val shouldShowSkip: Boolean = false,
        val shouldUpdateRecentSearch: Boolean = false
    )
}
