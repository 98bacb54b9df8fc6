/*
 * Models the "response.content.card" server event: a card type, header and content list, plus
 * optional basket info.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentCardType
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only basketInfo has a default, so it decodes as null when absent, while the other three fields
 * must be present.
 */
@Serializable
@SerialName("response.content.card")
data class RtaContentCardEvent(
    val cardType: ContentCardType,
    val header: CardHeader,
    val content: ContentList,
    val basketInfo: ClientBasketInfo? = null
) : RtaServerEvent()
