/*
 * Maps hidden-state strings to enum entries; fromValue matches case-insensitively and falls back
 * to UNHIDDEN for any unknown string.
 */
package com.sendbird.android.channel

internal enum class ChannelHiddenState(val value: String) {
    UNHIDDEN("unhidden"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        fun fromValue(value: String): ChannelHiddenState {
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: UNHIDDEN
        }
    }
}
