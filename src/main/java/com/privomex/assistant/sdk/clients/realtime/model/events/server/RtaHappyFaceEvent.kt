/*
 * Models the "face.happy" server event as a singleton with no fields.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("face.happy")
data object RtaHappyFaceEvent : RtaServerEvent()
