/*
 * Tests BatchEmitter over an InMemoryBatchBuffer, with an HttpClientAdapter that records every
 * payload in sent. emit queues an event and returns false once the buffer is at capacity. flush
 * drains all queued events into one SchemaPayload whose "data" list holds one field map per event.
 * Tracking through EmitterJetEventTracker on an unconfined scope sends at once, and a batch whose
 * send throws is still acknowledged.
 */
package emitter

import analytics.AnalyticsEvent
import analytics.SchemaPayload
import branotix.BranoTixImpressionEvent
import com.renvalio.analytics.tracker.EmitterJetEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.HttpClientAdapter
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchEmitterTest {

    private val sent = mutableListOf<SchemaPayload>()
    private val collector = object : HttpClientAdapter {
        override suspend fun send(payload: SchemaPayload) {
            sent += payload
        }
    }

    @Test
    fun trackedEventIsBufferedBatchedAndSent() {
        val buffer = InMemoryBatchBuffer()
        // Dispatchers.Unconfined runs any coroutine the tracker starts in this scope on the
        // calling thread up to its first suspension. The assertions below rely on the send being
        // done when trackEvent returns.
        val tracker = EmitterJetEventTracker(BatchEmitter(collector, buffer), CoroutineScope(Dispatchers.Unconfined))

        tracker.trackEvent(BranoTixImpressionEvent())

        assertEquals(0, buffer.size())
        assertEquals(1, sent.size)
        val events = sent.single().toMap()["data"] as List<*>
        val fields = events.single() as Map<*, *>
        assertEquals("ue", fields["e"])
        assertEquals("DisplayAdvertisement", fields["team"])
        assertTrue(fields.containsKey("stm"))
        assertTrue(sent.single().toString().contains("payload_data"))
    }

    @Test
    fun fullBufferDropsTheEvent() {
        val buffer = InMemoryBatchBuffer(bufferCapacity = 1)
        val emitter = BatchEmitter(collector, buffer)

        assertTrue(emitter.emit(AnalyticsEvent()))
        // With capacity 1, the second event is refused and the buffer keeps just the first.
        assertFalse(emitter.emit(AnalyticsEvent()))
        assertEquals(1, buffer.size())
    }

    @Test
    fun oneFlushSendsEveryQueuedEventInOneBatch() {
        val buffer = InMemoryBatchBuffer()
        val emitter = BatchEmitter(collector, buffer)

        assertTrue(emitter.emit(AnalyticsEvent()))
        assertTrue(emitter.emit(AnalyticsEvent()))
        runBlocking { emitter.flush() }

        assertEquals(0, buffer.size())
        // Both events go out as one payload, so sent holds a single entry with two maps under
        // "data".
        assertEquals(2, (sent.single().toMap()["data"] as List<*>).size)
    }

    @Test
    fun batchWhoseSendThrowsIsNotLeftInFlight() {
        val inner = InMemoryBatchBuffer()
        val acknowledged = mutableListOf<Long>()
        // Delegation keeps every BatchBuffer call on inner and only records the ids passed to
        // acknowledge.
        val buffer = object : BatchBuffer by inner {
            override fun acknowledge(batchId: Long) {
                acknowledged += batchId
                inner.acknowledge(batchId)
            }
        }
        val failing = object : HttpClientAdapter {
            override suspend fun send(payload: SchemaPayload) {
                throw IOException("Collector answered 500")
            }
        }
        val emitter = BatchEmitter(failing, buffer)

        assertTrue(emitter.emit(AnalyticsEvent()))
        assertThrows(IOException::class.java) { runBlocking { emitter.flush() } }

        // The first batch has id 1, and it is acknowledged even though the send failed.
        assertEquals(listOf(1L), acknowledged)
    }
}
