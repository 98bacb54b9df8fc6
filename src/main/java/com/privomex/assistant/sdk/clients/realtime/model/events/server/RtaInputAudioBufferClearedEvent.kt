package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server dropped the microphone audio it held. */
@Serializable
@SerialName("input_audio_buffer.cleared")
data object RtaInputAudioBufferClearedEvent : RtaServerEvent()
