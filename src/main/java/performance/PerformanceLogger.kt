package performance

import logging.Logger

/**
 * Times named traces and timers (a search's load, a screen's rendering) and logs how long each
 * took, with its extras. A stop without a start is ignored.
 */
class PerformanceLogger(private val now: () -> Long = System::currentTimeMillis) {

    private val started = mutableMapOf<String, Long>()

    @Synchronized
    fun startTrace(name: String) {
        started[name] = now()
    }

    @Synchronized
    fun stopTrace(name: String, extras: Map<String, String> = emptyMap()) {
        val start = started.remove(name) ?: return
        Logger.log("performance", "$name took ${now() - start} ms", extras.takeIf { it.isNotEmpty() } ?: "")
    }

    fun start(name: String) = startTrace(name)

    fun stop(name: String) = stopTrace(name)
}
