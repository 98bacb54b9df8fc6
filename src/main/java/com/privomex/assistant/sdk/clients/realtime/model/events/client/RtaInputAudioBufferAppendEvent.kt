/*
 * Client event that appends audio, held as a string, to the input buffer.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The optional id is serialized as event_id.
 */
@Serializable
@SerialName("input_audio_buffer.append")
data class RtaInputAudioBufferAppendEvent(
    @SerialName("event_id")
    val eventId: String? = null,
    val audio: String,
) : RtaClientEvent()
