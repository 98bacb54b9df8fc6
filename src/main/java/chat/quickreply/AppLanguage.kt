package chat.quickreply

/**
 * One quick reply option offered in the chat: the text that is sent when it is picked.
 */
internal data class AppLanguage(val text: String)
