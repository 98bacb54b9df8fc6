/*
 * Singleton UI event with no data, with fixed equality, hash and label.
 */
package com.privomex.assistant.sdk.realtime.uievents

object SadFaceEvent2 : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SadFaceEvent2
    }

    /**
     * The constant hash agrees with equals, which matches only this object.
     */
    override fun hashCode(): Int {
        return 148830134
    }

    override fun toString(): String {
        return "RtaUiSadFaceEvent"
    }
}
