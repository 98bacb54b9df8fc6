/*
 * Models the server event named "love" as a fieldless singleton event.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("love")
data object LoveEvent : RtaServerEvent()
