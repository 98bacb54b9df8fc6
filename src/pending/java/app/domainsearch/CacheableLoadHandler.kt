/*
 * Handles a cacheable-load search event by stopping its performance timer first and then logging
 * the error, but only when stateMachine.checkNotServerError accepts the event's error type.
 */
package app.domainsearch

import app.search.SearchRequestFactory
import core.Optional
import core.mapOr
import options.Instant
import tracking.ErrorLogger
import tracking.SerpMetrics
import tracking.TrackingCallbacks
import tracking.TrackingTimer

class CacheableLoadHandler(
    private val callbacks: TrackingCallbacks,
    private val instant: Optional<Instant>,
    private val stateMachine: DomainSearchScreenStateMachine
) {
    suspend operator fun invoke(event: SearchEvent.CacheableLoad) {
        // With no instant present, the timer is tagged with the default search tag; otherwise the
        // instant itself is the tag.
        val tag = instant.mapOr(SearchRequestFactory.defaultSearchTag()) { it }
        TrackingTimer.stopTimer("serp cacheable load$", callbacks.stopPerformanceTimer, tag)
        if (stateMachine.checkNotServerError(event.errorType)) {
            // Serialization failures are recorded only as a metric, while every other error is
            // recorded as a search-error metric and also has its details sent to the error logger.
            if (stateMachine.isSerializationErrorFilter(event.errorType, event.errorDetails)) {
                SerpMetrics.logSerializationError(callbacks.logMetric, event.errorDetails)
            } else {
                SerpMetrics.logSearchError(callbacks.logMetric, event.errorDetails)
                ErrorLogger.logErrorDetails(callbacks.logError, event.errorDetails)
            }
        }
    }
}
