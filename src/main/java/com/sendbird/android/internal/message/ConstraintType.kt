/*
 * Maps constraint type strings to entries, falling back to UNKNOWN.
 */
package com.sendbird.android.internal.message

internal enum class ConstraintType(val value: String) {
    NUMBER("number"),
    ENUM("enum"),
    TEXT("text"),
    REGEX("regex"),
    DECIMAL_PLACE("decimal_place"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching ignores case, so "Regex" gives REGEX; a null or unmatched key gives UNKNOWN.
         */
        fun fromValue(key: String?): ConstraintType {
            return ConstraintType.entries.firstOrNull {
                it.value.equals(key, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
