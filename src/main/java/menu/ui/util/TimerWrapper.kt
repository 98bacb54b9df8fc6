/*
 * Wraps a suspending block in a named performance trace and passes the extras the block returns to
 * the logger when the trace stops.
 */
package menu.ui.util

import performance.PerformanceLogger

class TimerWrapper(private val performanceLogger: PerformanceLogger) {
    /**
     * The name, a literal dollar sign and the time are joined, so "menu" and 42 give "menu$42".
     */
    private fun traceName(name: String, time: Long) = "$name${'$'}$time"

    suspend fun <T> measureMenuLoad(name: String, time: Long, block: suspend () -> BlockWithExtras<T>): T {
        performanceLogger.startTrace(traceName(name, time))
        // If the block throws, stopTrace is not reached.
        val accumulator = block.invoke()
        performanceLogger.stopTrace(traceName(name, time), accumulator.extras.orEmpty())
        return accumulator.blockResult
    }
}
