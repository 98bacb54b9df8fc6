package destination

import app.routing.AppLanguage

/** A request to open [target] inside the app. */
data class NavigationRequest(val target: NavigationTarget) : AppLanguage

/** Where a [NavigationRequest] leads. */
sealed interface NavigationTarget {
    /** A link that the app itself opens. */
    data class Url(val url: String) : NavigationTarget
}
