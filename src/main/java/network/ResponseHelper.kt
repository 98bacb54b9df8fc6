package network

import retrofit2.Response

/** Reads what the program's server says about a call in its answer's headers. */
object ResponseHelper {
    /** The header under which the server names the conversation a call belongs to. */
    private const val CONVERSATION_HEADER = "x-je-conversation"

    /** The call's conversation id, or null when the answer has none. */
    fun conversationId(response: Response<*>): String? = response.headers()[CONVERSATION_HEADER]?.takeIf { it.isNotBlank() }
}
