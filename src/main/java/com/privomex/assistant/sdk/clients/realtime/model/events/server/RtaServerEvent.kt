/*
 * Sealed base for server events, decoded into subclasses by their SerialName.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable

@Serializable
sealed class RtaServerEvent
