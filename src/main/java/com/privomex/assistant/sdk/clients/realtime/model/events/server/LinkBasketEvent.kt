/*
 * Models the server event named "link.basket", which carries no fields.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("link.basket")
data object LinkBasketEvent : RtaServerEvent()
