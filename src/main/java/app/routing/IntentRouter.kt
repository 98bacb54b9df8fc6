/*
 * Sends a destination to the first added handler whose canHandle accepts it, and that handler
 * builds the Intent or navigates. addHandler returns the router so registrations can be chained,
 * and lookup throws IllegalStateException when no handler matches.
 */
package app.routing

import handlers.Handler
import android.content.Context
import android.content.Intent
import logging.Logger

open class IntentRouter(
    private val logger: Logger = Logger,
) {
    /**
     * The set keeps insertion order, so the earliest matching handler wins.
     */
    private val handlers: MutableSet<Handler> = mutableSetOf()

    fun addHandler(handler: Handler): IntentRouter = this.apply {
        handlers.add(handler)
    }

    open fun createIntent(context: Context, destination: AppLanguage): Intent {
        val handler = findHandler(destination)
        return handler.createIntent(context, destination)
    }

    open fun navigate(context: Context, destination: AppLanguage) {
        val handler = findHandler(destination)
        handler.navigate(context, destination)
    }

    private fun findHandler(
        destination: AppLanguage,
    ): Handler = handlers.firstOrNull { handler ->
        handler.canHandle(destination)
    } ?: error("No handler registered that can handle $destination")
}
