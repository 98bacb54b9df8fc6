package orders.map

import com.google.android.gms.maps.model.LatLng
import ordermodel.OrderRoute

/** The distance in metres between two points on the earth. */
fun distanceBetween(from: LatLng, to: LatLng): Float = userlocation.distanceBetween(from, to).toFloat()

fun OrderRoute.Waypoint.toLatLng(): LatLng = LatLng(latitude, longitude)
