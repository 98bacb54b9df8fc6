/*
 * Wraps a template-list JSON object; jsonPayload serializes the payload again on each read.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject

class NotificationTemplateList internal constructor(private val payload: JsonObject) {

    val jsonPayload: String
        get() {
            return payload.toString()
        }

    override fun toString(): String {
        return "NotificationTemplateList(jsonPayload='$jsonPayload')"
    }
}
