// Stand-in for the chat SDK's session statistics (the SDK is served by no registry here): a stat
// record of one type, written as JSON with its type and time.
package com.sendbird.android.auth.stat

import com.google.gson.JsonObject

enum class StatType(val value: String) { WS_CONNECT("ws:connect") }

internal open class SessionStat(val statType: StatType, timestamp: Long?) {
    val timestamp: Long = timestamp ?: System.currentTimeMillis()

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("stat_type", statType.value)
        addProperty("ts", timestamp)
    }
}
