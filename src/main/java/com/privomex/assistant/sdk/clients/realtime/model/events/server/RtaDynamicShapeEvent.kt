/*
 * Models the "dynamic_shape" server event, which carries its points as a list of RtaPoint.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("dynamic_shape")
data class RtaDynamicShapeEvent(
    val points: List<RtaPoint>
) : RtaServerEvent()
