/*
 * UI event carrying one content card (its type, header, content list and optional basket info),
 * with value equality written by hand over all four fields.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentCardType
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.status.ClientBasketInfo

class ContentCardEvent(
    val cardType: ContentCardType,
    val header: CardHeader,
    val content: ContentList,
    val basketInfo: ClientBasketInfo?,
) : RealtimeUiEvent() {

    /**
     * Equal only when all four properties are equal; a null basketInfo matches only another null
     * basketInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentCardEvent) return false

        if (cardType != other.cardType) return false
        if (header != other.header) return false
        if (content != other.content) return false
        if (basketInfo != other.basketInfo) return false

        return true
    }

    /**
     * Combines the field hashes with multiplier 31 in the same order equals checks them, using 0
     * for a null basketInfo, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = cardType.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (basketInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RtaUiContentCardEvent(cardType=$cardType, header=$header, content=$content, basketInfo=$basketInfo)"
    }
}
