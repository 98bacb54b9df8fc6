/*
 * Sealed map-validation events; OnLocationResolved carries a resolved coordinate for the map.
 */
package app.map.validation

import com.google.android.gms.maps.model.LatLng

sealed class MapValidationEvent {
    data class OnLocationResolved(val latLng: LatLng) : MapValidationEvent()
}
