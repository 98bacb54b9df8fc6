package analyticsevents

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/** An analytics event that is only its [context]: what a tracker describes (a restaurant at its place in a vertical). */
class ContextSimpleEvent(context: Map<String, Any?>) :
    SimpleEvent(schema = "iglu:jet/context/jsonschema/1-0-0", team = Team.Search, contexts = listOf(context))
