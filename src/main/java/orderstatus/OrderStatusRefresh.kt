package orderstatus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Told when an order's status changes. */
interface OrderStatusRefreshListener {
    fun onOrderStatusChanged(orderId: String, orderStatus: String)
}

/** Receives the app's order status broadcasts ([ACTION], extras "orderId" and "orderStatus") and hands them to its listener. */
class OrderStatusRefreshReceiver : BroadcastReceiver() {
    internal var listener: OrderStatusRefreshListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        listener?.onOrderStatusChanged(intent.getStringExtra("orderId").orEmpty(), intent.getStringExtra("orderStatus").orEmpty())
    }

    companion object {
        const val ACTION = "com.renvalio.orders.ORDER_STATUS_CHANGED"
    }
}

/** Registers [receiver] for [listener] while the owner is started. */
class OrderStatusRefreshObserver(
    private val context: Context,
    private val receiver: OrderStatusRefreshReceiver,
    private val listener: OrderStatusRefreshListener,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        receiver.listener = listener
        ContextCompat.registerReceiver(context, receiver, IntentFilter(OrderStatusRefreshReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop(owner: LifecycleOwner) {
        context.unregisterReceiver(receiver)
        receiver.listener = null
    }
}
