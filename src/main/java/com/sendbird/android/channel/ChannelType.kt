package com.sendbird.android.channel

/**
 * Defines the channel type.
 */
internal enum class ChannelType(val value: String) {
    /**
     * The openChannel type.
     */
    OPEN("open"),

    /**
     * The groupChannel type.
     */
    GROUP("group"),

    /**
     * The feedChannel type.
     */
    FEED("feed");

    companion object {
        /**
         * Case-insensitive, and an unknown type is treated as GROUP.
         */
        fun fromValue(value: String): ChannelType {
            val channelType = ChannelType.entries.find { it.value.equals(value, ignoreCase = true) }
            return channelType ?: GROUP
        }
    }
}
