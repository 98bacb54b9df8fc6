/*
 * Turns the connectivity manager's network callbacks into a flow of booleans. The flow starts with
 * the current state and emits again only when that state changes. The callback stays registered
 * only while the flow is collected.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a connection to the internet, now and on each change. */
object NetworkConnectivity {
    fun networkConnectionStatusFlow(context: Context): Flow<Boolean> = callbackFlow {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        fun connected() = manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            // Losing one network does not mean losing all of them, so the active network is
            // checked again instead of sending false.
            override fun onLost(network: Network) { trySend(connected()) }
        }
        // This is sent before registering, so a collector gets a value even if no callback ever
        // fires.
        trySend(connected())
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
