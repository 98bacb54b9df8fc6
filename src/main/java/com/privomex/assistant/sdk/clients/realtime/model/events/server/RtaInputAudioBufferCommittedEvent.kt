package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server took the microphone audio it held as a user message. */
@Serializable
@SerialName("input_audio_buffer.committed")
data object RtaInputAudioBufferCommittedEvent : RtaServerEvent()
