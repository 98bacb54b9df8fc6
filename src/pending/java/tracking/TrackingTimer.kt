/*
 * Starts and stops performance timers by passing keyed events to caller-supplied callbacks. Each
 * call builds its key from the given key plus a time-derived suffix, so a stop only pairs with a
 * start whose built key is identical.
 */
package tracking

import BE.e_2
import options.Instant2

object TrackingTimer {

    /**
     * Appends a string computed from currentTime to the base key.
     */
    private fun buildKey(
        key: String,
        currentTime: Instant2,
    ): String = key + e_2.a(currentTime.value).m()

    fun startTimer(
        key: String,
        startTimer: (PerformanceTimerEvent) -> Unit,
        currentTime: Instant2,
    ) {
        val builtKey = buildKey(key, currentTime)

        startTimer.invoke(PerformanceTimerEvent(builtKey))
    }

    fun stopTimer(
        key: String,
        stopTimer: (PerformanceTimerEvent) -> Unit,
        currentTime: Instant2,
    ) {
        val builtKey = buildKey(key, currentTime)

        stopTimer.invoke(PerformanceTimerEvent(builtKey))
    }
}
