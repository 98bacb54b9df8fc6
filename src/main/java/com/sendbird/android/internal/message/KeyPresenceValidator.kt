/*
 * Holds only a constraint key; isValid accepts every value, and parse returns null when the JSON
 * lacks a "key" string.
 */
package com.sendbird.android.internal.message

import util.JsonUtils
import com.google.gson.JsonObject

@Suppress("UNUSED_PARAMETER")
internal class KeyPresenceValidator(private val key: String) : FilterDeserializer<Any> {
    override fun isValid(value: Any): Boolean {
        return true
    }

    companion object {
        fun parse(obj: JsonObject): KeyPresenceValidator? =
            KeyPresenceValidator(JsonUtils.getStringOrNull(obj, "key") ?: return null)
    }
}
