/*
 * Handles broadcasts for the live order notification. After the base class has handled the intent,
 * a CANCEL action that carries a non-blank order ID extra is logged and that order's work is
 * cancelled. Hilt injects the logger and the work manager.
 */
package com.privomex.notifications.live.work

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import notificationlogging.LiveOrderNotificationLogger

@AndroidEntryPoint
class LiveOrderReceiver : LiveOrderReceiverBase() {
    @Inject
    lateinit var liveOrderNotificationLogger: LiveOrderNotificationLogger

    @Inject
    lateinit var liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        super.onReceive(
            context,
            intent,
        )

        when (intent.action) {
            "com.privomex.notifications.live.work.LiveOrderReceiver.CANCEL" -> {
                val orderId = intent.getStringExtra("LiveOrderNotification::OrderId")
                // A missing or blank ID is ignored without logging, because cancelWork would
                // otherwise target a unique work name with that value.
                if (!orderId.isNullOrBlank()) {
                    liveOrderNotificationLogger.logCancel()
                    liveOrderNotificationWorkManager.cancelWork(
                        orderId = orderId,
                    )
                }
            }
        }
    }

    public companion object
}
