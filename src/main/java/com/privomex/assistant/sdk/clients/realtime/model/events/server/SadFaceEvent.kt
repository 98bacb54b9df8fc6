/*
 * Server event with no fields, decoded by its SerialName into one shared instance.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("face.sad")
@Serializable
data object SadFaceEvent : RtaServerEvent()
