/*
 * Binds SerpMetrics' no-coordinates-while-fetching-suggestions log to a function value that needs
 * only the metric callback.
 */
package app.domainsearch

import tracking.MetricEvent
import tracking.SerpMetrics

class NoLatLngLogBinding(private val receiver: SerpMetrics) : ((MetricEvent) -> Unit) -> Unit {
    override fun invoke(callback: (MetricEvent) -> Unit) {
        receiver.logNoLatLngWhileFetchingSuggestions(callback)
    }
}
