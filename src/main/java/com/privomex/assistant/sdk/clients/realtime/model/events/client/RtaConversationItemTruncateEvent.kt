package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Tells the server how much of an item's voice was played before the user cut in. */
@Serializable
@SerialName("conversation.item.truncate")
data class RtaConversationItemTruncateEvent(
    @SerialName("item_id")
    val itemId: String,
    @SerialName("content_index")
    val contentIndex: Int,
    @SerialName("audio_end_ms")
    val audioEndMs: Int,
) : RtaClientEvent()
