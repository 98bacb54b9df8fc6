/*
 * Session-start server event; decoding needs chatId and all three Long values, since none has a
 * default.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("session.created")
@Serializable
data class RtaSessionCreatedEvent constructor(
    val chatId: String,
    val gradStart: Long,
    val gradMid: Long,
    val gradEnd: Long,
) : RtaServerEvent()
