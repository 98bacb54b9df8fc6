/*
 * Builds a Snowplow unstructured-event payload from a SimpleEvent and queues it on the emitter,
 * launching a flush in the given scope when the emitter accepts it.
 */
package com.renvalio.analytics.tracker

import analytics.AnalyticsEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns each event into a self-describing payload (its schema, team and contexts), hands it to the
 * emitter and lets the emitter flush what it holds.
 */
class EmitterJetEventTracker(
    private val emitter: Emitter,
    private val scope: CoroutineScope,
) : JetEventTracker {

    override fun trackEvent(event: SimpleEvent) {
        val payload = AnalyticsEvent()
        payload.addField("e", "ue")
        payload.addField("team", event.team.name)
        // The event's own schema is nested in the unstruct_event wrapper with an empty data map,
        // so only the schema name, no event fields, goes into ue_px.
        payload.addJsonField(
            mapOf("schema" to UNSTRUCT_EVENT_SCHEMA, "data" to mapOf("schema" to event.schema, "data" to emptyMap<String, Any>())),
            "ue_px",
        )
        // The cx field is left out entirely when the event has no contexts.
        if (event.contexts.isNotEmpty()) {
            payload.addJsonField(mapOf("schema" to CONTEXTS_SCHEMA, "data" to event.contexts), "cx")
        }
        // A flush starts only when emit returns true, and trackEvent returns without waiting for
        // it.
        if (emitter.emit(payload)) {
            scope.launch { emitter.flush() }
        }
    }

    private companion object {
        const val UNSTRUCT_EVENT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
        const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
    }
}
