/*
 * Sends the main screen's navigation selections and views to the JetEventTracker as SimpleEvents
 * attributed to Team.Consolidations, each with a single context map.
 */
package tracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Tracks what the user sees and selects in the main screen's navigation, as the app's analytics
 * events.
 */
class NavigationTracker(private val jetEventTracker: JetEventTracker) {
    /**
     * Each event carries exactly one context: the navigation type together with the selected item.
     */
    fun trackSelected(navigationType: String, item: String) {
        jetEventTracker.trackEvent(
            SimpleEvent(SELECTED_SCHEMA, Team.Consolidations, listOf(mapOf("navigationType" to navigationType, "item" to item))),
        )
    }

    fun trackView(navigationType: String, route: String) {
        jetEventTracker.trackEvent(
            SimpleEvent(VIEWED_SCHEMA, Team.Consolidations, listOf(mapOf("navigationType" to navigationType, "route" to route))),
        )
    }

    /**
     * Selected and viewed events use separate schemas, both at version 1-0-0.
     */
    private companion object {
        const val SELECTED_SCHEMA = "iglu:jet/navigation_selected/jsonschema/1-0-0"
        const val VIEWED_SCHEMA = "iglu:jet/navigation_viewed/jsonschema/1-0-0"
    }
}
