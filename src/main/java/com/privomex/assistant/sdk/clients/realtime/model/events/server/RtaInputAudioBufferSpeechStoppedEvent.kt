package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server heard the user stop speaking. */
@Serializable
@SerialName("input_audio_buffer.speech_stopped")
data object RtaInputAudioBufferSpeechStoppedEvent : RtaServerEvent()
