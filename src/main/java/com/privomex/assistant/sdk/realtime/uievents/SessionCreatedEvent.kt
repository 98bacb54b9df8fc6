/*
 * UI event for a created session, carrying chatId and the Long values gradStart, gradMid and
 * gradEnd. chatId is private but still counts in toString, equality and hashing.
 */
package com.privomex.assistant.sdk.realtime.uievents

class SessionCreatedEvent(
    private val chatId: String,
    val gradStart: Long,
    val gradMid: Long,
    val gradEnd: Long,
) : RealtimeUiEvent() {
    override fun toString(): String {
        return "RtaUiSessionCreatedEvent(chatId=$chatId, gradStart=$gradStart, gradMid=$gradMid, gradEnd=$gradEnd)"
    }

    /**
     * Equal only when chatId and all three Long values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionCreatedEvent) return false

        if (chatId != other.chatId) return false
        if (gradStart != other.gradStart) return false
        if (gradMid != other.gradMid) return false
        if (gradEnd != other.gradEnd) return false

        return true
    }

    /**
     * Folds each field hash with multiplier 31 in the same order equals uses.
     */
    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + gradStart.hashCode()
        result = 31 * result + gradMid.hashCode()
        result = 31 * result + gradEnd.hashCode()
        return result
    }
}
