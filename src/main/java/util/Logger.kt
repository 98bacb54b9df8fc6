package util

import android.util.Log

/**
 * Logging with lazily built messages, written to the Android log under the given tag.
 */
object Logger {
    fun debug(tag: String, message: () -> String) {
        Log.d(tag, message())
    }

    fun warn(tag: String, message: () -> String) {
        Log.w(tag, message())
    }

    fun error(tag: String, message: () -> String) {
        Log.e(tag, message())
    }
}
