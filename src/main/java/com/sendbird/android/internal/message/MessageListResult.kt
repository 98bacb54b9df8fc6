/*
 * Holds one page of fetched messages with two optional flags, hasNext and isContinuous. It gives
 * the page value equality and a matching hash, so results can be compared by content.
 */
package com.sendbird.android.internal.message

import jy.BaseMessage

internal class MessageListResult(
    val messages: List<BaseMessage>,
    val hasNext: Boolean? = null,
    /** Indicates whether the messages in MessageListResult are continuous */
    val isContinuous: Boolean? = null
) {
    /**
     * Compares the lists element by element, and a null flag differs from false, so a result with
     * hasNext null is not equal to one with hasNext false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListResult) return false
        if (messages != other.messages) return false
        if (hasNext != other.hasNext) return false
        if (isContinuous != other.isContinuous) return false
        return true
    }

    override fun hashCode(): Int {
        var result = messages.hashCode()
        // A null flag adds 0, keeping the hash consistent with equals.
        result = 31 * result + (hasNext?.hashCode() ?: 0)
        result = 31 * result + (isContinuous?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints only the message count, not the messages themselves.
        return "messages: ${messages.size}, hasNext: $hasNext, isContinuous: $isContinuous"
    }
}
