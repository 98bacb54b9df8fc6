/*
 * Adapts SerpMetrics' multiple-JSON-parsing-error logging into a plain two-argument function value
 * that takes a metric callback and an error set.
 */
package app.domainsearch

import options.ParsingError
import tracking.MetricEvent
import tracking.SerpMetrics

class JsonParsingErrorLogger(private val receiver: SerpMetrics) : ((MetricEvent) -> Unit, Set<ParsingError>) -> Unit {
    override operator fun invoke(callback: (MetricEvent) -> Unit, set: Set<ParsingError>) = receiver.logMultipleJsonParsingError(callback, set)
}
