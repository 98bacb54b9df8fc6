package com.sendbird.android.internal.message

import Yw.JsonUtils
import com.google.gson.JsonObject

internal interface FilterDeserializer<T> {
    companion object {
        internal fun deserialize(obj: JsonObject): FilterDeserializer<*> {
            // The "key" field selects the filter kind. An UNKNOWN type falls back to
            // KeyPresenceValidator, so no object is rejected here.
            return when (ConstraintType.fromKey(JsonUtils.getString(obj, "key"))) {
                ConstraintType.NUMBER -> NumericRangeFilter.parse(obj)
                ConstraintType.ENUM -> EnumValidator.parse(obj)
                ConstraintType.TEXT -> LengthRangeValidator.parse(obj)
                ConstraintType.REGEX -> RegexFilter.parse(obj)
                ConstraintType.DECIMAL_PLACE -> DecimalPlaceValidator.parse(obj)
                ConstraintType.UNKNOWN -> KeyPresenceValidator.parse(obj)
            }
        }
    }
}
