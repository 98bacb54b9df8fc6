package tracking

/** Starts or stops the performance timer of this key. */
data class PerformanceTimerEvent(val key: String)
