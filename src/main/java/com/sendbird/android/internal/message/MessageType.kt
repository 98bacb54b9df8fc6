/*
 * Maps message type codes to three kinds; fromValue also accepts alternate codes for each kind and
 * returns null for any other string.
 */
package com.sendbird.android.internal.message

internal enum class MessageType(val value: String) {
    ADMIN_MESSAGE("ADMM"),
    USER_MESSAGE("MESG"),
    FILE_MESSAGE("FILE");

    companion object {
        fun fromValue(messageType: String): MessageType? {
            return when (messageType) {
                ADMIN_MESSAGE.value, "AEDI", "BRDM" -> ADMIN_MESSAGE
                USER_MESSAGE.value, "MEDI" -> USER_MESSAGE
                FILE_MESSAGE.value, "FEDI" -> FILE_MESSAGE
                else -> null
            }
        }
    }
}
