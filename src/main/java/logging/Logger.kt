/*
 * Writes app-wide log lines to logcat under the fixed tag "Logger", with vararg messages joined by
 * single spaces. Only the two debug overloads take a caller's tag.
 */
package logging

import android.util.Log

/**
 * App-wide log lines, written to logcat under one tag.
 */
object Logger {
    private const val TAG = "Logger"

    /**
     * A null element prints as "null" in the joined line.
     */
    fun log(vararg messages: Any?) {
        Log.d(TAG, messages.joinToString(" "))
    }

    fun log(source: Any, message: () -> String) {
        Log.d(TAG, "${source.javaClass.simpleName}: ${message()}")
    }

    fun d(vararg messages: Any?) {
        Log.d(TAG, messages.joinToString(" "))
    }

    fun i(vararg messages: Any?) {
        Log.i(TAG, messages.joinToString(" "))
    }

    fun w(vararg messages: Any?) {
        Log.w(TAG, messages.joinToString(" "))
    }

    fun e(vararg messages: Any?) {
        Log.e(TAG, messages.joinToString(" "))
    }

    /**
     * The message is built with String.format in the default locale; a format that does not match
     * its args throws.
     */
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, format.format(*args))
    }

    fun debug(tag: String, message: () -> String) {
        Log.d(tag, message())
    }

    /**
     * A null message is written as the text "null".
     */
    fun info(message: String?) {
        Log.i(TAG, message.toString())
    }

    fun warn(message: String?) {
        Log.w(TAG, message.toString())
    }
}
