package com.sendbird.android.channel

/**
 * Defines constant member roles.
 */
enum class MemberRole(val value: String) {
    /**
     * Member
     */
    NONE("none"),

    /**
     * Operator of a channel
     */
    OPERATOR("operator");

    companion object {
        /**
         * Case-insensitive, and any unrecognized role is treated as NONE.
         */
        internal fun fromValue(value: String): MemberRole {
            val memberRole = MemberRole.entries.find { it.value.equals(value, ignoreCase = true) }
            return memberRole ?: NONE
        }
    }
}
