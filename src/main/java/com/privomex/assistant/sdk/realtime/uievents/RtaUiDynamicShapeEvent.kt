/*
 * Serializable UI event carrying a list of points; @SerialName sets its polymorphic serial name.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("dynamic_shape")
data class RtaUiDynamicShapeEvent(val points: List<RtaPoint>) : RealtimeUiEvent()
