package emitter

import analytics.AnalyticsEvent

/**
 * Represents a batch of analytics events ready for dispatch.
 *
 * This is used internally by buffering systems to track individual batches and
 * support acknowledgment after send completion.
 */
data class BatchPayload(val batchId: Long, val payloads: List<AnalyticsEvent>) {
    /**
     * Number of events contained in this batch.
     */
    val size: Int get() = payloads.size
}
