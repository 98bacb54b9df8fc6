/*
 * Server progress event; when the progress field is absent, decoding falls back to 0.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("response.working")
@Serializable
data class RtaWorkingEvent(val progress: Int = 0) : RtaServerEvent()
