package routes

import app.routing.AppLanguage

/**
 * The app's start: the launcher activity, as a tap on a notification opens it.
 */
class LaunchRoute : AppLanguage
