/*
 * Holds two flags deciding whether a user may chat and should connect.
 */
package app.chat

data class ChatEligibility(
    val isEligible: Boolean,
    val shouldConnectToChat: Boolean
)
