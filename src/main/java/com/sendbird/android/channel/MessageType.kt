/*
 * Pairs each message kind with its short string code.
 */
package com.sendbird.android.channel

internal enum class MessageType(val value: String) {
    ALL(""),
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM");

    companion object
}
