package tracking

/**
 * A metric the search results report: its category ("SERP"), its name and, where there is one,
 * what it measured (a count by name, a stack trace).
 */
data class MetricEvent(
    val category: String,
    val name: String,
    val data: Any? = null,
)
