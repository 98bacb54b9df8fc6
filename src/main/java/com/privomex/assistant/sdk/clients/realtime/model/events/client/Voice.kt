package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.Serializable

/** The voice the realtime assistant speaks with. */
@Serializable
enum class Voice { Alloy, Echo, Shimmer }
