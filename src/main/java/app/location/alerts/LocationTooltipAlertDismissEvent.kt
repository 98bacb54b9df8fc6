/*
 * Defines an alert_dismiss analytics event for the Location team, whose only context is the
 * component built from the given alert name.
 */
package app.location.alerts

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class LocationTooltipAlertDismissEvent(private val name: LocationAlertName) :
    SimpleEvent(
        schema = "iglu:jet/alert_dismiss/jsonschema/1-0-0",
        team = Team.Location,
        contexts = listOf(toAlertComponent(name)),
    )
