package menuservice

import logging.CrashLogger

/**
 * Logs the menu's failed requests to the crash log, with the version of the menu shown last.
 */
class MenuLogger(private val crashLogger: CrashLogger) {
    fun logError(reason: String, throwable: Throwable) {
        crashLogger.log("$reason (menu version $menuVersion)", TAG)
        crashLogger.logException(throwable)
    }

    fun log(message: String) {
        crashLogger.log(message, TAG)
    }

    companion object {
        private const val TAG = "Menu"

        /** The version of the menu fetched last, which the crash reports carry. */
        @Volatile
        var menuVersion: String? = null
            private set

        fun setMenuVersion(version: String) {
            menuVersion = version
        }
    }
}
