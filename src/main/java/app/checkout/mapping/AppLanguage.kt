package app.checkout.mapping

import app.routing.IntentRouter

/**
 * The entry point, of the application's and of each activity's component, that hands out the
 * app's navigator.
 */
interface AppLanguage {
    fun navigator(): IntentRouter
}
