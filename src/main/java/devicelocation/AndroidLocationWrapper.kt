package devicelocation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** Whether the device's location is switched on, and whether the app may read it. */
class AndroidLocationWrapper(private val context: Context) {
    fun isLocationEnabled(): Boolean =
        context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true

    fun hasLocationPermission(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The device's last known location, when the app may read it (null otherwise). */
    @android.annotation.SuppressLint("MissingPermission")
    fun currentLocation(): android.location.Location? =
        if (!hasLocationPermission()) null
        else context.getSystemService(LocationManager::class.java)?.let { manager ->
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        }
}
