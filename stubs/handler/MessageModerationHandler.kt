// Stand-in for the chat SDK's completion handler of a channel action (the SDK is served by no
// registry here): told the error, or null when the action succeeded.
package handler

import com.sendbird.android.exception.SendbirdException

fun interface MessageModerationHandler {
    fun onComplete(e: SendbirdException?)
}
