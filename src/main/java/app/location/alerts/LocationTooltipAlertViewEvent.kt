/*
 * Defines an alert_view analytics event for the Location team, whose only context is the component
 * built from the given alert name.
 */
package app.location.alerts

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class LocationTooltipAlertViewEvent(private val name: LocationAlertName) :
    SimpleEvent(
        schema = "iglu:jet/alert_view/jsonschema/1-0-0",
        team = Team.Location,
        contexts = listOf(toAlertComponent(name)),
    )
