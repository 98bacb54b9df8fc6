package emitter

import analytics.AnalyticsEvent
import analytics.SchemaPayload
import network.HttpClientAdapter
import featuremanagement.ExperimentImpressionLogger
import logging.Logger
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.privomex.featuremanagement.core.internal.util.TimeProvider

/**
 * Emitter that buffers analytics payloads and sends them in batches through an HTTP client.
 *
 * Every event of a sent batch is stamped ("stm") with the time the batch is built.
 */
class BatchEmitter(
    private val httpClientAdapter: HttpClientAdapter,
    private val eventStore: BatchBuffer,
    private val timeProvider: TimeProvider =SystemTimeProvider()
) : Emitter {

    companion object {}

    /**
     * A full buffer drops the event. The drop is only logged, never thrown, and false is returned.
     */
    override fun emit(payload: AnalyticsEvent): Boolean {
        val accepted = eventStore.offer(payload)

        if (!accepted) {
            val message = "Snowplow Emitter FAILURE: " +
                    "${EmitterFailure.TRACKER_STORAGE_FULL} " +
                    "${listOf(payload)}"
            Logger.log(ExperimentImpressionLogger.ExperimentLogType.Error(message))
        }

        return accepted
    }

    override suspend fun flush() {
        // Each flush drains every event queued at the time of the call and sends them as one batch.
        val queued = eventStore.size()
        if (queued >= 1) {
            sendBatch(queued)
        }
    }

    private suspend fun sendBatch(batchSize: Int) {
        // Null means fewer than batchSize events were queued.
        val batch = eventStore.drainBatch(batchSize) ?: return
        if (batch.size == 0) return

        val payload = createBatchPayload(ArrayList(batch.payloads))
        try {
            httpClientAdapter.send(payload)
        } finally {
            // Acknowledged whether send returns or throws, so a failed batch is dropped, not left in
            // flight; the failure still reaches the caller.
            acknowledgeBatch(batch)
        }
    }

    private fun createBatchPayload(events: List<AnalyticsEvent>): SchemaPayload {
        val data = ArrayList<Map<String, String?>>().apply {
            // One timestamp is read before the loop, so every event in the batch gets the same
            // "stm".
            val timestamp = timeProvider.currentTimeMillis().toString()
            for (event in events) {
                event.addField("stm", timestamp)
                add(event.fields)
            }
        }

        return SchemaPayload(
            schema = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4",
            data = data
        )
    }

    private fun acknowledgeBatch(batch: BatchPayload) {
        eventStore.acknowledge(batch.batchId)
    }
}
