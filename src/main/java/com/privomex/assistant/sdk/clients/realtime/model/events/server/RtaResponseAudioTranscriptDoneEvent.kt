package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The text of what the assistant says is complete. */
@Serializable
@SerialName("response.audio_transcript.done")
data object RtaResponseAudioTranscriptDoneEvent : RtaServerEvent()
