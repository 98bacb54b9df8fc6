/*
 * Singleton UI event without data; its equals, hashCode and toString all return fixed results.
 */
package com.privomex.assistant.sdk.realtime.uievents

object WorkingCompleteEvent : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is WorkingCompleteEvent
    }

    /**
     * A constant is enough because equals matches this object alone.
     */
    override fun hashCode(): Int {
        return 753995487
    }

    override fun toString(): String {
        return "RtaUiWorkingCompleteEvent"
    }
}
