package realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaClientEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.reflect.KClass
import logging.RtaLogger

/**
 * Represents a server-side connection for handling Realtime API events.
 * This class manages the lifecycle of [RtaServerEvent]s.
 *
 * It is responsible for processing incoming events, routing them to the
 * appropriate handlers, and sending messages back to the client if necessary.
 */
public class RtaRealtimeServerConnection internal constructor(
    private val logger: RtaLogger,
    private val handlers: Map<KClass<*>, EventHandler<*>>
) {

    /**
     * With no subscribers, emit returns at once and the event is lost; the 256 slots only let slow
     * subscribers lag without suspending send.
     */
    private val mutableEvents: MutableSharedFlow<RtaClientEvent> = MutableSharedFlow(extraBufferCapacity = 256)
    public val events: SharedFlow<RtaClientEvent> = mutableEvents.asSharedFlow()

    private val responseHandlers = mutableListOf<ResponseHandler>()
    private val mutex = Mutex()

    @Suppress("UNCHECKED_CAST")
    private fun EventHandler<*>?.asServerEventHandler(): EventHandler<RtaServerEvent>? =
        this as? EventHandler<RtaServerEvent>

    public suspend fun processServerEvent(event: RtaServerEvent) {

        // Lookup uses the exact runtime class, so a handler registered for a supertype never
        // matches.
        val handler = handlers[event::class].asServerEventHandler()

        val handledByHandler = if (handler != null) {
            logger.logReceived(event)
            // Set before every dispatch so the handler can call send on this connection.
            handler.connection = this@RtaRealtimeServerConnection
            handler.handle(event)
            true
        } else {
            false
        }

        // Only the first matching waiter, in registration order, consumes the event; later matches
        // wait for another one.
        val handledByResponseHandler = mutex.withLock {
            val iterator = responseHandlers.iterator()
            while (iterator.hasNext()) {
                val responseHandler = iterator.next()
                val whenever = responseHandler.whenever(event)
                if (whenever.not()) continue

                // A timed-out waiter may already be completed; it is still removed.
                if (responseHandler.deferred.isActive) {
                    responseHandler.deferred.complete(event)
                }

                iterator.remove()

                return@withLock true
            }
            false
        }

        when {
            handledByResponseHandler -> logger.logResponse(event)
            handledByHandler.not() -> logger.logUnhandled(event)
        }
    }

    /**
     * Asynchronously sends a [RtaClientEvent] and optionally waits for a corresponding response.
     *
     * The method allows you to define a [configure] lambda with [ResponseConfig] to customize
     * its behavior. The [ResponseConfig] allows you to provide a condition, a callback block,
     * and an error handler for the response.
     *
     * @param message The event message to be sent to the server. It must be a [RtaClientEvent].
     * @param configure A lambda used to configure the [ResponseConfig]. It defaults to an empty lambda.
     * You can use it to set the [ResponseConfig.whenever] condition, the [ResponseConfig.block] callback,
     * and the [ResponseConfig.onError] handler.
     * @see ResponseConfig
     */
    public suspend fun send(message: RtaClientEvent, configure: ResponseConfig.() -> Unit = {}) {

        val responseConfig = ResponseConfig().apply(configure)
        val deferred = CompletableDeferred<RtaServerEvent?>()
        val whenever = responseConfig.whenever

        // Registered before emitting so a reply arriving during emit still finds its waiter.
        if (whenever != null) {
            mutex.withLock {
                responseHandlers.add(element = ResponseHandler(whenever, deferred))
            }
        }

        mutableEvents.emit(message)
        logger.logSent(message = message)

        // Without a condition, send returns after emitting, and block and onError are never
        // called.
        if (responseConfig.whenever == null) {
            deferred.complete(null)
            return
        }

        try {
            // Null here can only mean the 30 second timeout, since matched events are never null.
            val response = withTimeoutOrNull(timeMillis = 30_000L) {
                deferred.await()
            }

            if (response != null) {
                // An exception thrown by block goes to onError as well.
                responseConfig.block?.invoke(response)
            } else {
                deferred.complete(null)
                logger.logTimeout(message = message)
                responseConfig.onError?.invoke(RuntimeException("Timeout waiting for response"))
            }
        } catch (e: CancellationException) {
            deferred.completeExceptionally(e)
            throw e
        } catch (e: Throwable) {
            // Errors are reported to the caller's handler and not rethrown
            responseConfig.onError?.invoke(e)
            deferred.completeExceptionally(e)
        } finally {
            // Runs on every exit so unmatched waiters never pile up.
            mutex.withLock {
                responseHandlers.removeAll { it.deferred === deferred }
            }
        }
    }

    private data class ResponseHandler(
        val whenever: (RtaServerEvent) -> Boolean,
        val deferred: CompletableDeferred<RtaServerEvent?>
    )
}
