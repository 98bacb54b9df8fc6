package emitter

import analytics.AnalyticsEvent

/**
 * Buffer abstraction for storing and batching analytics events before dispatch.
 *
 * Supports event queuing, conditional batch draining, acknowledgment of finished sends,
 * and retrieving the current queue size.
 */
interface BatchBuffer {
    /**
     * Adds an event to the buffer.
     *
     * @param trackerPayload The analytics event to enqueue.
     * @return `true` if the event was successfully added; `false` if the buffer is full.
     */
    fun offer(trackerPayload: AnalyticsEvent): Boolean

    /**
     * Attempts to drain a batch of events from the buffer if the queue size is sufficient.
     *
     * @param batchSize Number of events to drain; no batch is formed if fewer are queued.
     * @return A [BatchPayload] if enough events exist, `null` otherwise.
     */
    fun drainBatch(batchSize: Int): BatchPayload?

    /**
     * Confirms a send of a batch has finished, delivered or failed, allowing buffer cleanup.
     *
     * @param batchId The identifier of the acknowledged batch.
     */
    fun acknowledge(batchId: Long)

    /**
     * Returns the current number of events waiting in the buffer.
     *
     * @return The number of buffered events.
     */
    fun size(): Int
}
