package core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import options.Location

/** Where the customer is now (the device's last known point), which the delivery address is checked against. */
data class ProximityTarget(val latitude: Double, val longitude: Double)

/** How far the customer may be from the delivery address before the search warns about it. */
const val DEFAULT_PROXIMITY_THRESHOLD_METRES = 1000f

/**
 * Whether the search results warn that the delivery address is far from where the customer is:
 * true when a target is known and lies farther from [latLng] than [thresholdMetres].
 */
suspend fun shouldShowProximityWarning(
    latLng: Location.LatLng,
    thresholdMetres: Float = DEFAULT_PROXIMITY_THRESHOLD_METRES,
    dispatcher: CoroutineDispatcher,
    proximityTarget: () -> ProximityTarget?,
): Boolean = withContext(dispatcher) {
    val target = proximityTarget() ?: return@withContext false
    val distance = FloatArray(1)
    android.location.Location.distanceBetween(latLng.latitude, latLng.longitude, target.latitude, target.longitude, distance)
    distance[0] > thresholdMetres
}
