/*
 * Holds send's reply matcher, reply callback and error handler.
 */
package realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent

public class ResponseConfig {
    /**
     * When null, send returns without waiting.
     */
    public var whenever: ((RtaServerEvent) -> Boolean)? = null
    public var block: (suspend (RtaServerEvent) -> Unit)? = null
    public var onError: ((Throwable) -> Unit)? = null
}
