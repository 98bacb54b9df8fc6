/*
 * Checks that a Double has at most a given number of fractional digits; parse yields null unless
 * the JSON has both "key" and "max_decimal_place".
 */
package com.sendbird.android.internal.message

import util.JsonUtils
import com.google.gson.JsonObject

internal class DecimalPlaceValidator(
    private val key: String,
    private val maxDecimalPlace: Int?,
) : FilterDeserializer<Double> {
    override fun isValid(value: Double): Boolean {
        maxDecimalPlace?.also {
            // A negative limit turns the check off.
            if (it < 0) return true
            // For 1.25 with a limit of 1, the text after the dot is "25", length 2, so the value
            // fails.
            val decimal = value.toString().split('.').getOrNull(1)
            return decimal.isNullOrEmpty() || decimal.length <= it
        }

        return true
    }

    companion object {
        fun parse(obj: JsonObject): DecimalPlaceValidator? =
            DecimalPlaceValidator(
                JsonUtils.getStringOrNull(obj, "key") ?: return null,
                JsonUtils.getIntOrNull(obj, "max_decimal_place") ?: return null
            )
    }
}
