/*
 * Throwable carrying the HTTP code, message and conversation id of a failed call.
 */
package app.tellenia.api

class StampCardApiException(
    val responseCode: Int,
    val responseMessage: String,
    val conversationId: String
) : Throwable()
