package app.routing

/**
 * A destination that the [IntentRouter] opens: a screen of the app, reached through the handler
 * that can handle it.
 */
interface AppLanguage
