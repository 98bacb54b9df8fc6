/*
 * Server event with no fields; as a data object, every decode yields one shared instance.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("response.working.complete")
@Serializable
data object RtaWorkingCompleteEvent : RtaServerEvent()
