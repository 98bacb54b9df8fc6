package logging

import android.util.Log

/** The menu's log: messages and errors of the menu and basket code, under one tag. */
class MenuLogger {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    private companion object {
        const val TAG = "Menu"
    }
}
