package tracking

/** Sends one metric event. */
typealias LogMetric = (MetricEvent) -> Unit
