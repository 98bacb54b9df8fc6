/*
 * Checks a Long against optional inclusive bounds read from JSON; fromJson needs only key, and a
 * missing min or max leaves that side open.
 */
package com.sendbird.android.internal.message

import com.google.gson.JsonObject
import util.JsonUtils

internal class NumericRangeFilter(
    private val key: String,
    private val min: Long?,
    private val max: Long?
) : FilterDeserializer<Long> {

    /**
     * Example: min 10 and max null accepts 10 and 5000 but rejects 9.
     */
    override fun isValid(value: Long): Boolean {
        return (min == null || value >= min) && (max == null || value <= max)
    }

    companion object NumericRangeFilterFactory {
        fun fromJson(obj: JsonObject): NumericRangeFilter? {
            val key = JsonUtils.getStringOrNull(obj, "key") ?: return null
            val min = JsonUtils.getLongOrNull(obj, "min")
            val max = JsonUtils.getLongOrNull(obj, "max")

            return NumericRangeFilter(key, min, max)
        }
    }
}
