/*
 * Contract for accepting single analytics events and suspend-flushing queued ones.
 */
package emitter

import analytics.AnalyticsEvent

interface Emitter {
    fun emit(payload: AnalyticsEvent): Boolean
    suspend fun flush()
}
