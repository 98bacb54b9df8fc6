package navigation

import app.routing.IntentRouter

/**
 * The screens' navigator is the app's intent router: it opens each destination with the handler
 * that can handle it.
 */
typealias Navigator = IntentRouter

/** The rewards screens' navigator: the app's intent router. */
typealias RewardsNavigator = IntentRouter
