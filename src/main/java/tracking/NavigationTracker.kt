package tracking

import logging.Logger

/**
 * Tracks what the user sees and selects in the main screen's navigation.
 */
class NavigationTracker {
    fun trackSelected(navigationType: String, item: String) {
        Logger.log("navigation selected", navigationType, item)
    }

    fun trackView(navigationType: String, route: String) {
        Logger.log("navigation viewed", navigationType, route)
    }
}
