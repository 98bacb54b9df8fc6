/*
 * Abstract handler for one server event type.
 */
package realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent

public abstract class EventHandler<E : RtaServerEvent> {
    /**
     * Assigned by the connection before every handle call.
     */
    public lateinit var connection: RtaRealtimeServerConnection
    public abstract suspend fun handle(event: E)
}
