package orders.tracking

import com.google.android.gms.maps.model.LatLng

/**
 * The courier's last reported position (null when the report had none), and whether it is too old
 * to trust; the id tells the reports apart.
 */
data class DriverLocation(val latLng: LatLng?, val isOutdated: Boolean = false, val id: String? = null)
