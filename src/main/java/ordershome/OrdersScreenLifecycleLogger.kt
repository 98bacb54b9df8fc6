/*
 * Each attach adds a new observer that logs every lifecycle event of the owner, tagged
 * "OrdersScreen".
 */
package ordershome

import android.util.Log
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Logs the orders screen's lifecycle events. */
class OrdersScreenLifecycleLogger {
    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> Log.d("OrdersScreen", "Orders screen ${event.name}") })
    }
}
