/*
 * Holds three cutoff timestamps for a channel's messages and merges incoming values into them
 * under a lock. merge reports PUBLIC when either public timestamp changed, INTERNAL when only the
 * app-config purge offset rose, and NONE otherwise. getMaxTimestamp gives the latest of all three.
 */
package com.sendbird.android.channel

import com.google.gson.JsonElement
import json.getLong
import json.toObjectOrNull
import kotlin.math.max
import logging.Logger

internal data class MessageOffset(
    var messageOffsetTimestamp: Long = 0L,
    var messageDeletionTimestamp: Long = 0L,
    private var appConfigMessagePurgeOffset: Long = 0L
) {
    enum class UpdateType {
        PUBLIC,
        INTERNAL,
        NONE
    }

    /**
     * message_offset_ts, message_deletion_ts, app_config_message_purge_ts の最大値を返す
     */
    fun getMaxTimestamp(): Long {
        return max(
            messageOffsetTimestamp,
            max(messageDeletionTimestamp, appConfigMessagePurgeOffset)
        )
    }

    @Synchronized
    fun merge(messageOffset: MessageOffset): UpdateType {
        Logger.log("this: $this, new message offset: $messageOffset")

        var type = UpdateType.NONE

        val newMessageOffsetTimestamp = messageOffset.messageOffsetTimestamp
        val newMessageDeletionTimestamp = messageOffset.messageDeletionTimestamp

        if (this.appConfigMessagePurgeOffset < messageOffset.appConfigMessagePurgeOffset) {
            this.appConfigMessagePurgeOffset = messageOffset.appConfigMessagePurgeOffset
            type = UpdateType.INTERNAL
        }

        // The offset timestamp is replaced by any different non-negative value, smaller ones
        // included; a negative value, as fromJson gives for a missing key, is skipped.
        if (newMessageOffsetTimestamp >= 0 && this.messageOffsetTimestamp != newMessageOffsetTimestamp) {
            this.messageOffsetTimestamp = newMessageOffsetTimestamp
            type = UpdateType.PUBLIC
        }

        // The deletion timestamp only moves forward: current 100 and new 50 leaves 100.
        if (newMessageDeletionTimestamp >= 0 && this.messageDeletionTimestamp < newMessageDeletionTimestamp) {
            this.messageDeletionTimestamp = newMessageDeletionTimestamp
            type = UpdateType.PUBLIC
        }

        return type
    }

    companion object {
        fun fromJson(json: JsonElement): MessageOffset {
            return json.toObjectOrNull()?.let {
                // Only two arguments are passed, so the purge offset stays 0; missing keys give
                // -1, which merge skips.
                MessageOffset(
                    it.getLong("ts_message_offset", -1L),
                    it.getLong("message_purge_offset", -1L),
                )
            } ?: MessageOffset()
        }
    }
}
