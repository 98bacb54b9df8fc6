package logging

import android.util.Log

/**
 * Crash reporting: breadcrumbs and non-fatal exceptions, written to the device log.
 */
open class CrashLogger {
    open fun log(message: String) {
        Log.i("CrashLogger", message)
    }

    open fun logException(throwable: Throwable) {
        Log.w("CrashLogger", throwable)
    }

    open fun recordException(throwable: Throwable) = logException(throwable)
}
