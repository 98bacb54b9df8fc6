package monitoring

import android.util.Log
import logging.LogType

/** The kinds of error the app reports to its monitoring. */
enum class ErrorCode { QUANTITY_RESTRICTED_ITEM_ERROR }

/** One error report: its [code] and, for quantity limits, the restricted group. */
data class ErrorReport(val code: ErrorCode, val groupId: String? = null)

/** Sends error reports to the app's log at the level their [LogType] asks. */
class ErrorLogger {
    fun log(report: ErrorReport, type: LogType) {
        val message = "${report.code}" + (report.groupId?.let { " groupId=$it" } ?: "")
        when (type) {
            LogType.INFO -> Log.i(TAG, message)
            LogType.ERROR -> Log.e(TAG, message)
        }
    }

    private companion object {
        const val TAG = "ErrorLogger"
    }
}
