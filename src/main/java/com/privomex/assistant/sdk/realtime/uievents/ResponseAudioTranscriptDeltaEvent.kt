/*
 * UI event holding one piece of response transcript text plus the ids and indexes that locate it.
 * Only delta is public, yet all six values take part in equality and hashing.
 */
package com.privomex.assistant.sdk.realtime.uievents

class ResponseAudioTranscriptDeltaEvent(
    private val eventId: String,
    private val responseId: String,
    private val itemId: String,
    private val outputIndex: Int,
    private val contentIndex: Int,
    val delta: String,
) : RealtimeUiEvent() {
    /**
     * Two events with identical delta text still differ if any id or index differs, so repeated
     * text from separate events stays distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseAudioTranscriptDeltaEvent) return false

        if (eventId != other.eventId) return false
        if (responseId != other.responseId) return false
        if (itemId != other.itemId) return false
        if (outputIndex != other.outputIndex) return false
        if (contentIndex != other.contentIndex) return false
        if (delta != other.delta) return false

        return true
    }

    /**
     * Folds the six field hashes with multiplier 31 in the same order equals compares them, so
     * equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + responseId.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + outputIndex.hashCode()
        result = 31 * result + contentIndex.hashCode()
        result = 31 * result + delta.hashCode()
        return result
    }

    override fun toString(): String {
        return "RtaUiResponseAudioTranscriptDeltaEvent(eventId=$eventId, responseId=$responseId, itemId=$itemId, outputIndex=$outputIndex, contentIndex=$contentIndex, delta=$delta)"
    }
}
