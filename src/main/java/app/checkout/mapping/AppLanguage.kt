package app.checkout.mapping

import app.routing.IntentRouter

/**
 * The activity entry point that hands out the app's navigator.
 */
interface AppLanguage {
    fun navigator(): IntentRouter
}
