package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.Serializable

/** An event the app sends to the realtime assistant; its SerialName is the event type. */
@Serializable
sealed class RtaClientEvent

/** The app that opens a realtime session. */
@Serializable
enum class ClientApp { ANDROID }
