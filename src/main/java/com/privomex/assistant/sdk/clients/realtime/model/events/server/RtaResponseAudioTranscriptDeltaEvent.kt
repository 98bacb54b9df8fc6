package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A piece of the text of what the assistant says. */
@Serializable
@SerialName("response.audio_transcript.delta")
data class RtaResponseAudioTranscriptDeltaEvent(val delta: String) : RtaServerEvent()
