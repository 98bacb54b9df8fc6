/*
 * Converts a date string with DateUtils.f. It returns 0L for null input, and for input that throws
 * NumberFormatException, which is also logged.
 */
package orderstatus

import Av.DateUtils
import hm.CrashLogger

class SafeDateParser(private val crashLogger: CrashLogger) {

    fun parseDate(date: String?): Long {
        try {
            return date?.let { DateUtils.f(it) } ?: 0L
        } catch (e: NumberFormatException) {
            crashLogger.b(Throwable("This is not a number: $date", e))
        }
        return 0L
    }
}
