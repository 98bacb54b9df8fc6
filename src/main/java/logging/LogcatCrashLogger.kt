package logging

import android.util.Log

/**
 * The crash logger of this build: breadcrumbs, keys and handled exceptions go to the device log.
 */
class LogcatCrashLogger : CrashLogger {
    override fun log(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    override fun log(message: String, tag: String) {
        Log.i(TAG, "$tag $message")
    }

    override fun logException(throwable: Throwable) {
        Log.e(TAG, "handled", throwable)
    }

    override fun record(feature: CrashLogger.Feature, value: Any) {
        Log.i(TAG, "$feature=$value")
    }

    override fun setBoolean(key: CrashLogger.Key, value: Boolean) {
        Log.i(TAG, "$key=$value")
    }

    override fun setUserId(userId: String) {
        Log.i(TAG, "user $userId")
    }

    private companion object {
        const val TAG = "CrashLogger"
    }
}
