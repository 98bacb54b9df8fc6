/*
 * Formats the resolver's captured instant as 24-hour HH:mm:ss local time and names its weekday for
 * a given zone id.
 */
package schedule

import java.time.format.DateTimeFormatter

class ClockTimeFormatter(private val timeAndDayOfWeekResolver: TimeAndDayOfWeekResolver) {
    private val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    fun dayOfWeek(timeZone: String) = timeAndDayOfWeekResolver.dayOfWeekName(timeZone)

    fun formatTime(timeZone: String) = timeAndDayOfWeekResolver.currentLocalTime(timeZone).format(formatter)
}
