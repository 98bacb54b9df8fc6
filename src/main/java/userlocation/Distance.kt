package userlocation

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** The distance in metres between two points on the earth. */
fun distanceBetween(from: LatLng, to: LatLng): Double {
    val result = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
    return result[0].toDouble()
}
