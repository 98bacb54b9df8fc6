package com.sendbird.android.channel

import com.google.gson.JsonObject

/**
 * Global notification channel settings, kept as a raw json object.
 */
public class GlobalNotificationChannelSetting internal constructor(
    private val obj: JsonObject
) {
    /** Get the raw json payload */
    public val jsonPayload: String get() = obj.toString()

    /**
     * The full raw json payload is included in the string.
     */
    override fun toString(): String {
        return "GlobalNotificationChannelSetting(jsonPayload='$jsonPayload')"
    }
}
