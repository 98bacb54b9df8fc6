/*
 * Records when a user read a channel, built from a JSON object by fromJson. Equality and hashing
 * use channel URL, timestamp and reader but leave out channel type, so two records differing only
 * in type count as equal.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject
import com.sendbird.android.user.User
import context.SendbirdContext
import hashing.HashUtils
import json.getJsonObjectOrNull
import json.getLongOrNull
import json.getString

internal class ReadStatus(
    val reader: User,
    val timestamp: Long,
    private val channelUrl: String,
    private val channelType: String
) {

    override fun equals(other: Any?): Boolean {
        // Compares the exact class, so an instance of any other class never equals a ReadStatus.
        if (other == null || other.javaClass != ReadStatus::class.java) {
            return false
        }

        val readStatus = other as ReadStatus
        return channelUrl == readStatus.channelUrl &&
                timestamp == readStatus.timestamp &&
                reader == readStatus.reader
    }

    override fun hashCode(): Int {
        return HashUtils.hash(channelUrl, timestamp, reader)
    }

    override fun toString(): String {
        return "ReadStatus{" +
                "reader=" + reader +
                ", timestamp=" + timestamp +
                ", channelUrl='" + channelUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                '}'
    }

    companion object {
        fun fromJson(context: SendbirdContext, obj: JsonObject): ReadStatus? {
            // Returns null when the user object or the ts field is missing, so callers must handle
            // a null result.
            val userObject = obj.getJsonObjectOrNull("user") ?: return null
            val reader = User(context, userObject)

            val timestamp = obj.getLongOrNull("ts") ?: return null

            val channelUrl = obj.getString("channel_url", "")
            // A missing channel_type falls back to the group type string.
            val channelType = obj.getString("channel_type", ChannelType.GROUP.value)

            return ReadStatus(reader, timestamp, channelUrl, channelType)
        }
    }
}
