/*
 * Defines the contract for per-order background work behind a live order notification: starting it
 * for an order ID, cancelling it, checking whether any is running, and sending chat messages. The
 * companion object hands out one shared no-op instance for callers that have no real
 * implementation.
 */
package com.privomex.notifications.live.work

import app.chat.StartChat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

public interface LiveOrderNotificationWorkManager {

    public sealed interface Message {
        public data class Chat(
            public val orderId: String,
            val startChat: StartChat,
        ) : Message
    }

    public fun cancelWork(orderId: String)

    public suspend fun initialize(orderId: String): Boolean

    public suspend fun sendMessage(message: Message)

    public suspend fun isActive(): Boolean

    public companion object {
        /**
         * Both initialize and isActive return false here, so callers treat this instance as never
         * having started any work.
         */
        private val NO_OP = object : LiveOrderNotificationWorkManager {
            private val updateEventsFlow: SharedFlow<Message> = MutableSharedFlow()

            override fun cancelWork(orderId: String) {}
            override suspend fun isActive(): Boolean = false
            override suspend fun initialize(orderId: String) = false
            override suspend fun sendMessage(message: Message) {}
        }

        public fun getNoOp(): LiveOrderNotificationWorkManager = NO_OP
    }
}
