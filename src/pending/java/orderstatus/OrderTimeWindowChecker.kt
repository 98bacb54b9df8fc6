/*
 * Parses the status timestamp with SafeDateParser, where a null or non-numeric value becomes 0L,
 * then returns true if either dateResolver.e or dateResolver.f accepts it with the time zone and
 * timer.
 */
package orderstatus

import Av.Timer
import gv.DeviceChecker
import mr.OrderStatusInfo

class OrderTimeWindowChecker(
    private val dateResolver: DeviceChecker,
    private var timer: Timer,
    private val safelyParseStringDateUseCase: SafeDateParser
) {

    fun isWithinWindow(statusInfo: OrderStatusInfo): Boolean {
        val timestamp = safelyParseStringDateUseCase.parseDate(statusInfo.d())
        val timeZone = statusInfo.m()
        return dateResolver.e(timestamp, timeZone, timer) || dateResolver.f(timestamp, timeZone, timer)
    }
}
