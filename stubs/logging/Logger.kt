// Stand-in for the chat SDK's logger (the SDK is served by no registry here): writes to the
// Android log under the SDK's tag.
package logging

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("ChatSdk", message)
    }
}
