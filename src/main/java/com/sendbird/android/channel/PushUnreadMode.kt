package com.sendbird.android.channel

/**
 * Defines the unread message counting model used for determining the badge
 * count.
 */
enum class PushUnreadMode(val value: String) {
    /**
     * Include unread message, mention and super mention count.
     */
    ALL("all"),

    /**
     * Include unread message, mention and super mention count.
     */
    UNREAD_MESSAGE_COUNT_ONLY("unread_message_count_only"),

    /**
     * Include unread mention and super mention count.
     */
    UNREAD_MENTION_COUNT_ONLY("unread_mention_count_only"),

    /**
     * Do not include any count.
     */
    OFF("off");

    companion object {
        /**
         * Case-insensitive, and an unrecognized mode falls back to ALL.
         */
        fun fromValue(value: String): PushUnreadMode {
            val pushUnreadMode = entries.find { it.value.equals(value, ignoreCase = true) }
            return pushUnreadMode ?: ALL
        }
    }
}
