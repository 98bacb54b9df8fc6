package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The assistant's voice for the item is complete. */
@Serializable
@SerialName("response.audio.done")
data object RtaResponseAudioDoneEvent : RtaServerEvent()
