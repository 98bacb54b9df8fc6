package com.renvalio.analytics.snowplowtracker.context

/**
 * A self-describing analytics event: the schema of its payload, the owning team and the context
 * entities sent with it.
 */
open class SimpleEvent(
    val schema: String,
    val team: Team,
    val contexts: List<Any> = emptyList(),
)
