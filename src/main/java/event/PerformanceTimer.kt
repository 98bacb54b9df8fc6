package event

/** A rendering timer of the search results; the performance logger keys its trace by [name]. */
data class PerformanceTimer(val name: String)
