package geodistance

import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt

/** The distance in whole metres between two points on the earth. */
fun distanceBetween(from: LatLng, to: LatLng): Int = userlocation.distanceBetween(from, to).roundToInt()
