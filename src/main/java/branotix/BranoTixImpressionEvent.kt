/*
 * Snowplow event for a BranoTix placement impression, tagged with its schema URI and owning team.
 */
package branotix

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class BranoTixImpressionEvent : SimpleEvent(
    schema = "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
    team = Team.DisplayAdvertisement
)
