package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server heard the user's feeling; [color] is ARGB. */
@Serializable
@SerialName("sentiment.detected")
data class RtaSentimentDetectedEvent(val sentiment: Sentiment, val color: Long) : RtaServerEvent()
