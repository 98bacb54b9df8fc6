// Stand-in for the chat SDK's internal logger (the SDK is served by no registry here): writes to
// the Android log under the SDK's tag.
package log

import android.util.Log

enum class LogCategory { MESSAGE_SYNC }

object Logger {
    private const val TAG = "ChatSdk"

    fun log(category: LogCategory, message: String) {
        Log.d(TAG, "[$category] $message")
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
