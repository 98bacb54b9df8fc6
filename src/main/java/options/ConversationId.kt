package options

/** The conversation id that the search API returns in its x-je-conversation header. */
data class ConversationId(val value: String)
