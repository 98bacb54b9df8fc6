/*
 * UI event pairing a detected sentiment with a color value, with value equality written by hand
 * over both fields.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment

class SentimentDetectedEvent(
    val sentiment: Sentiment,
    val color: Int,
) : RealtimeUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentimentDetectedEvent) return false

        if (sentiment != other.sentiment) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Hashes sentiment, then folds in color with multiplier 31, matching the two fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = sentiment.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "RtaUiSentimentDetectedEvent(sentiment=$sentiment, color=$color)"
    }
}
