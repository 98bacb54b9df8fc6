/*
 * Singleton UI event with no data, whose toString gives a fixed label.
 */
package com.privomex.assistant.sdk.realtime.uievents

object HappyFaceEvent : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is HappyFaceEvent
    }

    /**
     * A constant hash works because equals accepts only this one object.
     */
    override fun hashCode(): Int {
        return -232277972
    }

    override fun toString(): String {
        return "RtaUiHappyFaceEvent"
    }
}
