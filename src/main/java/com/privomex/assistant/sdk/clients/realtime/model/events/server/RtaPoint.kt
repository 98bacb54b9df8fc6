package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable

/** A point of a shape the realtime assistant draws, relative to the avatar. */
@Serializable
data class RtaPoint(val x: Double, val y: Double)
