/*
 * Models the "change_color" server event, whose three Long fields are all required when decoding.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("change_color")
data class RtaChangeColorEvent(
    val start: Long,
    val mid: Long,
    val end: Long,
) : RtaServerEvent()
