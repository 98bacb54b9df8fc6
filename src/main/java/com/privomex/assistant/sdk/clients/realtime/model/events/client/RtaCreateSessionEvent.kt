/*
 * Defines the realtime client event that opens a session, serialized under the name
 * "session.create".
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.client

import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the tenant, the client app and the screen width and height in pixels are required; every
 * other field defaults to null.
 */
@Serializable
@SerialName("session.create")
data class RtaCreateSessionEvent(
    val tenant: String,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val locale: String? = null,
    val basketInfo: ClientBasketInfo? = null,
    val timeZoneId: String? = null,
    val voice: Voice? = null,
    val clientApp: ClientApp,
    val clientScreenWidthPx: Int,
    val clientScreenHeightPx: Int,
) : RtaClientEvent()
