package logging

import android.util.Log

/**
 * Log lines of the account and sign-in flows.
 */
object AccountLog {
    private const val TAG = "AccountLog"

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A line with its details, such as the provider and the error of a social sign-in. */
    fun log(tag: String, message: String, details: String) {
        Log.i(tag, "$message ($details)")
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
