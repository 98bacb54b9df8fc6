/*
 * Asks the system connectivity service about the active network and answers true only if it
 * reports internet capability.
 */
package accessibility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network that reaches the internet. */
class ConnectivityChecker(private val context: Context) {
    fun isConnectedToNetwork(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // No connectivity service, no active network or no capability data all count as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
