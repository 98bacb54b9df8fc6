/*
 * Snowplow event for a BranoTix placement selection, tagged with its schema URI and owning team.
 */
package branotix

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class BranoTixSelectEvent : SimpleEvent(
    schema = "iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0",
    team = Team.DisplayAdvertisement
)
