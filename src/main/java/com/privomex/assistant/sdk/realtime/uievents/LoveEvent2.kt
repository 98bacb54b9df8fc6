/*
 * Singleton UI event with no payload; equals matches only this object.
 */
package com.privomex.assistant.sdk.realtime.uievents

object LoveEvent2 : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LoveEvent2
    }

    /**
     * Returns a fixed constant, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return 393536505
    }

    override fun toString(): String {
        return "RtaUiLoveEvent"
    }
}
