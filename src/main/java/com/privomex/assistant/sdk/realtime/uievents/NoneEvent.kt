/*
 * Singleton UI event with no payload and type-based equality.
 */
package com.privomex.assistant.sdk.realtime.uievents

object NoneEvent : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NoneEvent
    }

    /**
     * Constant hash; only this single instance can compare equal.
     */
    override fun hashCode(): Int {
        return -116763929
    }

    override fun toString(): String {
        return "RtaUiNone"
    }
}
