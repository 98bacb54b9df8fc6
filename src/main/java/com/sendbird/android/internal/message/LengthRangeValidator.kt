/*
 * Checks that a string's length lies within a range read from JSON; parse returns null if "key",
 * "min_length" or "max_length" is missing.
 */
package com.sendbird.android.internal.message

import util.JsonUtils
import com.google.gson.JsonObject

internal class LengthRangeValidator(
    private val key: String,
    private val minLength: Int?,
    private val maxLength: Int?,
) : FilterDeserializer<String> {
    override fun isValid(value: String): Boolean {
        // Both bounds are inclusive and a null bound is skipped; with 1..3, "abc" passes and
        // "abcd" fails.
        return (minLength == null || value.length >= minLength) &&
            (maxLength == null || value.length <= maxLength)
    }

    companion object {
        fun parse(obj: JsonObject): LengthRangeValidator? =
            LengthRangeValidator(
                JsonUtils.getStringOrNull(obj, "key") ?: return null,
                JsonUtils.getIntOrNull(obj, "min_length") ?: return null,
                JsonUtils.getIntOrNull(obj, "max_length") ?: return null,
            )
    }
}
