/*
 * Logs destination changes and invalid-intent openings asynchronously on the application coroutine
 * scope. The class is itself a () -> String that returns a fixed tag, and it passes itself as the
 * tag source to logDebug and crashLogger. Destination strings are reduced to a short name before
 * they are logged.
 */
package com.privomex.singleactivity.ui

import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.CrashLogger
import logging.DestinationAnalytics
import logging.logDebug

class MainScreenLogger(
    private val crashLogger: CrashLogger,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : () -> String {
    private val tagProvider: () -> String = { "MainScreenLogger" }

    override fun invoke(): String = tagProvider()

    fun logDestinationChanged(
        previousDestination: String?,
        currentDestination: String?,
        launchCount: Int,
    ) {
        applicationScope.launch {
            val initialState = extractDestinationName(previousDestination)
            val endState = extractDestinationName(currentDestination)
            // Null or blank current destinations are skipped entirely. A null previous name is
            // still printed, as "null".
            if (!endState.isNullOrBlank()) {
                val rawMessage = "$launchCount - previous $initialState, current $endState"
                logDebug(this@MainScreenLogger) { rawMessage }
                crashLogger.log(message = rawMessage, tag = this@MainScreenLogger())
                DestinationAnalytics.logDestination(
                    destination = endState,
                    launchCount = launchCount,
                    crashLogger = crashLogger,
                )
            }
        }
    }

    fun logInvalidIntent() {
        applicationScope.launch {
            crashLogger.logException(
                throwable = Throwable("MainActivity opened with invalid intent"),
            )
        }
    }

    /**
     * Example: "com.app.OrdersScreen/{id}?x=1" is cut at "/" to "com.app.OrdersScreen", then
     * reduced to "OrdersScreen". A name with no dots is returned whole, and null stays null.
     */
    private fun extractDestinationName(destination: String?): String? {
        return kotlin.runCatching {
            destination
                ?.substringBefore(delimiter = "/")
                ?.substringBefore(delimiter = "?")
                ?.substringAfterLast(delimiter = ".")
        }.getOrNull()
    }
}
