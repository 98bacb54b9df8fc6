/*
 * Checks RtaRealtimeServerConnection's two paths for server events. A client event given to send()
 * is emitted on events. send() then suspends until a server event passes its whenever predicate,
 * and hands that event to block. Server events whose class has a registered handler go to that
 * handler instead. A second test shows that cancelling a send that is still waiting for its reply
 * cancels the caller too.
 */
package realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.client.RtaInputAudioBufferAppendEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaWorkingCompleteEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaWorkingEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import logging.RtaLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtaRealtimeServerConnectionTest {
    /**
     * Every event the registered handler received, in order.
     */
    private val handled = mutableListOf<RtaServerEvent>()
    /**
     * Only RtaWorkingEvent has a handler; RtaWorkingCompleteEvent has none, so it can only reach a
     * waiting send.
     */
    private val connection = RtaRealtimeServerConnection(
        RtaLogger(),
        mapOf(RtaWorkingEvent::class to object : EventHandler<RtaWorkingEvent>() {
            override suspend fun handle(event: RtaWorkingEvent) { handled += event }
        }),
    )

    @Test
    fun aSentEventWaitsForTheServerEventItAsksForWhileHandlersGetTheirOwn() = runBlocking {
        val append = RtaInputAudioBufferAppendEvent(audio = "AAAA")
        // Started before the sender, so on runBlocking's single thread it is collecting before
        // send emits; first() then ends with the sent event.
        val sent = async { connection.events.first() }
        var response: RtaServerEvent? = null
        // whenever picks the awaited reply, and block stores it in response.
        val sending = async { connection.send(append) { whenever = { it is RtaWorkingCompleteEvent }; block = { response = it } } }
        // Lets both coroutines run up to their suspension points: the event is emitted and send is
        // left waiting.
        yield()
        assertEquals(append, sent.await())

        // Goes to the handler; it does not match whenever, so send keeps waiting.
        connection.processServerEvent(RtaWorkingEvent(progress = 50))
        // Matches whenever, which resumes send and completes sending.
        connection.processServerEvent(RtaWorkingCompleteEvent)
        sending.await()

        // The handler received exactly the one working event.
        assertEquals(listOf(RtaWorkingEvent(progress = 50)), handled)
        assertEquals(RtaWorkingCompleteEvent, response)
    }

    @Test
    fun cancellingASendThatWaitsForAReplyStopsItsCaller() = runBlocking {
        var continued = false
        val sending = launch {
            // No server event ever arrives, so this send stays suspended.
            connection.send(RtaInputAudioBufferAppendEvent(audio = "AAAA")) { whenever = { it is RtaWorkingCompleteEvent } }
            continued = true
        }
        yield()
        // Cancels the waiting send and waits for the coroutine to finish.
        sending.cancelAndJoin()

        // false shows send threw cancellation rather than returning normally.
        assertEquals(false, continued)
    }
}
