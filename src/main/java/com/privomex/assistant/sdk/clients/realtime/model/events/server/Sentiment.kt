/*
 * Six serializable sentiment values, encoded by their constant names.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable

@Serializable
enum class Sentiment {
    Angry,
    Excited,
    Relaxed,
    Happy,
    Sad,
    Neutral
}
