/*
 * Maps channel filter strings to enum entries; fromValue matches case-insensitively, so "SUPER"
 * gives SUPER_CHANNEL_ONLY, and any unknown string gives ALL.
 */
package com.sendbird.android.channel

internal enum class ChannelTypeFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    BROADCAST_CHANNEL_ONLY("broadcast_only"),
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only"),
    NONSUPER_CHANNEL_ONLY("nonsuper");

    companion object {
        fun fromValue(value: String): ChannelTypeFilter {
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: ALL
        }
    }
}
