/*
 * Logs the realtime assistant's sent and received events at debug level through Logger. Each line
 * holds "RTA", a direction or outcome word and the event's toString.
 */
package logging

import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaClientEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent

/** The log of the realtime assistant's events, sent and received. */
class RtaLogger {
    fun logSent(message: RtaClientEvent) = Logger.log(TAG, "sent", message)

    fun logReceived(event: RtaServerEvent) = Logger.log(TAG, "received", event)

    fun logResponse(event: RtaServerEvent) = Logger.log(TAG, "response", event)

    fun logUnhandled(event: RtaServerEvent) = Logger.log(TAG, "unhandled", event)

    fun logTimeout(message: RtaClientEvent) = Logger.log(TAG, "timeout", message)

    private companion object {
        // Passed as Logger.log's first vararg, so it becomes the line's first word, not the logcat
        // tag.
        const val TAG = "RTA"
    }
}
