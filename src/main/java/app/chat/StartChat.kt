/*
 * Carries the optional channel identifier used when starting a chat.
 */
package app.chat

data class StartChat(
    val channelId: String?
)
