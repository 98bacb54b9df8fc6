package services

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Whether the device has Google Play services, which the order's map and Google sign-in need. */
class MobileServicesChecker(private val context: Context) {
    fun isAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun isGoogleServicesAvailable(): Boolean = isAvailable()

    /** Facebook sign-in needs the Facebook SDK, which this build does not have. */
    fun isFacebookUnavailable(): Boolean = true
}
