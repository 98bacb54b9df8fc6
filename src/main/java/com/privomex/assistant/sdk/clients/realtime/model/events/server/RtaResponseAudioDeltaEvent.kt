package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A piece of the assistant's voice for the item [itemId]: 16-bit PCM in base64. */
@Serializable
@SerialName("response.audio.delta")
data class RtaResponseAudioDeltaEvent(
    @SerialName("item_id")
    val itemId: String,
    @SerialName("content_index")
    val contentIndex: Int = 0,
    val delta: String,
) : RtaServerEvent()
