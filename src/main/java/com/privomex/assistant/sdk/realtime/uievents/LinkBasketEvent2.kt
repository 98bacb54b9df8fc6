/*
 * Singleton UI event with no payload, compared by type alone.
 */
package com.privomex.assistant.sdk.realtime.uievents

object LinkBasketEvent2 : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LinkBasketEvent2
    }

    /**
     * A fixed hash suffices, since every equal value is this one instance.
     */
    override fun hashCode(): Int {
        return 1437128399
    }

    override fun toString(): String {
        return "RtaUiLinkBasket"
    }
}
