package proximity

import options.Location
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Whether a searched point lies within a distance of where the device is: the location part tells
 * it the device's last known location ([deviceLocation]); with none known nothing is near.
 */
object ProximityChecker {
    @Volatile
    var deviceLocation: Location.LatLng? = null

    fun isWithinProximity(point: Location.LatLng, kilometres: Double): Boolean {
        val device = deviceLocation ?: return false
        return distanceKm(device, point) <= kilometres
    }

    private fun distanceKm(a: Location.LatLng, b: Location.LatLng): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }
}
