/*
 * Accepts a string if "allow_other" is true, if the allowed list is empty, or if the value is in
 * that list.
 */
package com.sendbird.android.internal.message

import util.JsonUtils
import com.google.gson.JsonObject

internal class EnumValidator(
    private val key: String,
    private val enums: List<String>?,
    private val allowOther: Boolean?,
) : FilterDeserializer<String> {
    override fun isValid(value: String): Boolean {
        if (allowOther != null && allowOther) {
            return true
        } else if (!enums.isNullOrEmpty() && value !in enums) {
            return false
        }
        return true
    }

    companion object {
        fun parse(obj: JsonObject): EnumValidator? =
            EnumValidator(
                JsonUtils.getStringOrNull(obj, "key") ?: return null,
                JsonUtils.getJsonObjectListOrNull(obj, "enum")?.mapNotNull {
                    // Array entries without a "value" string are dropped; a missing "key", "enum"
                    // array or "allow_other" makes parse return null.
                    JsonUtils.getStringOrNull(it, "value")
                } ?: return null,
                JsonUtils.getBooleanOrNull(obj, "allow_other") ?: return null,
            )
    }
}
