package com.renvalio.analytics.snowplowtracker.context

/** A screen shown, by its name, for the owning team. */
class ScreenViewEvent(val name: String, team: Team) :
    SimpleEvent("iglu:com.snowplowanalytics.snowplow/screen_view/jsonschema/1-0-0", team, listOf(mapOf("name" to name)))
