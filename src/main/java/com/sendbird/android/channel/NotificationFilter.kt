/*
 * Reads a notification filter from JSON, defaulting missing fields to 0, empty text and false.
 * toJson writes back only those three fields, not customType.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject
import json.getBoolean
import json.getLong
import json.getString

/**
 * Represents a notification filter value returned from a notification template.
 */
class NotificationFilter(obj: JsonObject) {
    val id: Long = obj.getLong("id", 0L)
    val name: String = obj.getString("name", "")
    val isDefault: Boolean = obj.getBoolean("is_default", false)
    /**
     * Computed once on first use: a default filter gives "*", otherwise the id as text, so id 42
     * gives "42".
     */
    val customType: String by lazy { if (isDefault) "*" else id.toString() }

    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("is_default", isDefault)
        }
    }

    /**
     * See [NotificationData.toString].
     */
    override fun toString(): String {
        return "NotificationFilter(" +
                "id='$id', " +
                "name='$name', " +
                "isDefault=$isDefault, " +
                "customType=$customType)"
    }
}
