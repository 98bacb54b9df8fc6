/*
 * Records the outcome of one WebSocket connection attempt as a session stat of type WS_CONNECT and
 * renders it as JSON. The constructor fields carry Gson names, and the alternates let camelCase
 * keys deserialize as well. toJson writes the snake_case keys into a nested "data" object, which
 * it attaches to whatever the base SessionStat.toJson returns.
 */
package com.sendbird.android.auth.stat

import com.google.gson.JsonObject
import common.putIfNotNull
import com.google.gson.annotations.SerializedName

internal data class WebSocketConnectionStat(
    @SerializedName("connection_id")
    private val connectionId: String,
    @SerializedName("host_url", alternate = ["hostUrl"])
    private val hostUrl: String,
    @SerializedName(value = "success", alternate = ["isSucceeded"])
    private val success: Boolean,
    @SerializedName("latency")
    private val webSocketOpenedLatency: Long,
    @SerializedName("accum_trial")
    private val accumulatedTrial: Int,
    @SerializedName("logi_latency")
    private val logiReceivedLatency: Long?,

    @SerializedName(value = "error_code", alternate = ["errorCode"])
    private val errorCode: Int?,
    @SerializedName(value = "error_description", alternate = ["errorDescription"])
    private val errorDescription: String?
) : SessionStat(StatType.WS_CONNECT, null) {
    override fun toJson(): JsonObject {
        val data = JsonObject().also {
            it.addProperty("connection_id", connectionId)
            it.addProperty("host_url", hostUrl)
            it.addProperty("success", success)

            it.addProperty("latency", webSocketOpenedLatency)
            it.addProperty("accum_trial", accumulatedTrial)
            it.putIfNotNull("logi_latency", logiReceivedLatency)

            it.putIfNotNull("error_code", errorCode)
            it.putIfNotNull("error_description", errorDescription)
        }
        // The base object is built first and "data" is added to it last, so these fields sit
        // nested under one key instead of being merged into the top level.
        return super.toJson().also { it.add("data", data) }
    }
}
