package emitter

import analytics.AnalyticsEvent
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicLong

/**
 * In-memory implementation of [BatchBuffer] with thread-safe batching and
 * acknowledgement tracking.
 *
 * This buffer enqueues analytics events until a requested batch size is met.
 * It keeps a record of all in-flight batches and drops them once acknowledged.
 *
 * @property bufferCapacity The maximum number of events this buffer will hold.
 */
class InMemoryBatchBuffer(private val bufferCapacity: Int = 10) : BatchBuffer {
    /**
     * Batch ids start at 1 and only increase, so ids are unique per buffer.
     */
    private val nextBatchId = AtomicLong(1L)
    /**
     * Bounded deque. offer returns false without blocking once bufferCapacity events are queued,
     * which is 10 by default.
     */
    private val queue = LinkedBlockingDeque<AnalyticsEvent>(bufferCapacity)
    /**
     * Drained batches live here until acknowledged. They are never put back into the queue.
     */
    private val inFlight = ConcurrentHashMap<Long, MutableList<AnalyticsEvent>>()

    companion object {}

    override fun offer(trackerPayload: AnalyticsEvent): Boolean = queue.offer(trackerPayload)

    /**
     * Attempts to pull a batch of size [batchSize] from the buffer.
     *
     * If the queue contains enough events, they are dequeued and tracked as in-flight.
     * Otherwise, `null` is returned and no events are removed.
     *
     * @param batchSize Minimum number of events required to form a batch.
     * @return A [BatchPayload] if the buffer had enough items; `null` if not.
     */
    override fun drainBatch(batchSize: Int): BatchPayload? {
        val batch = ArrayList<AnalyticsEvent>()
        // The size check and the drain share one lock, so two concurrent drainers cannot both pass
        // the check for the same events.
        synchronized(queue) {
            // A batchSize of zero passes this check and yields an empty batch that still gets an
            // id.
            if (queue.size < batchSize) return null
            queue.drainTo(batch, batchSize)
        }
        val batchId = nextBatchId.getAndIncrement()
        val payloadState = BatchPayload(batchId, batch)
        inFlight[batchId] = batch
        return payloadState
    }

    /**
     * Confirms the send of the batch with [batchId] has finished, delivered or failed,
     * removing it from the in-flight registry.
     *
     * @param batchId Identifier of the batch to acknowledge.
     */
    override fun acknowledge(batchId: Long) {
        // Unknown or already acknowledged ids are ignored.
        inFlight.remove(batchId)?.toMutableList()
    }

    override fun size(): Int = queue.size
}
