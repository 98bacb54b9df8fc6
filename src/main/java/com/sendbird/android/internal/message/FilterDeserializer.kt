package com.sendbird.android.internal.message

import util.JsonUtils
import com.google.gson.JsonObject

internal interface FilterDeserializer<T> {
    fun isValid(value: T): Boolean

    companion object {
        internal fun deserialize(obj: JsonObject): FilterDeserializer<*>? {
            // The "type" field selects the filter kind; "key" names the field it checks. An UNKNOWN
            // type falls back to KeyPresenceValidator; a filter whose own fields are missing gives null.
            return when (ConstraintType.fromValue(JsonUtils.getString(obj, "type"))) {
                ConstraintType.NUMBER -> NumericRangeFilter.fromJson(obj)
                ConstraintType.ENUM -> EnumValidator.parse(obj)
                ConstraintType.TEXT -> LengthRangeValidator.parse(obj)
                ConstraintType.REGEX -> RegexFilter.fromJson(obj)
                ConstraintType.DECIMAL_PLACE -> DecimalPlaceValidator.parse(obj)
                ConstraintType.UNKNOWN -> KeyPresenceValidator.parse(obj)
            }
        }
    }
}
