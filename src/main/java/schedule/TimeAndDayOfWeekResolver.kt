/*
 * Answers time-of-day and weekday questions about one instant, read from the injected clock once
 * at construction, so every call on the same object sees the same moment. Zone ids go through
 * ZoneId.of and time strings through LocalTime.parse, so both expect ISO forms such as
 * "Europe/Paris" and "09:30".
 */
package schedule

import com.renvalio.di.config.annotations.UtcClock
import dates.DayOfWeekUtils
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class TimeAndDayOfWeekResolver(@UtcClock clock: Clock) {
    /**
     * Fixed at construction; a long-lived instance keeps reporting this moment rather than the
     * current one.
     */
    private val instant = clock.instant()
    private val epochMillis = instant.toEpochMilli()

    fun dayOfWeekName(timeZone: String): String {
        // we need to use LocalDateTime.ofInstant (and not LocalTime.ofInstant), since the latter does not
        // provide the LocalDate information that we need for dayOfWeek.
        val time = LocalDateTime.ofInstant(instant, ZoneId.of(timeZone))
        // The when covers all seven DayOfWeek values, so names are always these English strings
        // regardless of locale.
        return when (time.dayOfWeek) {
            DayOfWeek.MONDAY -> "Monday"
            DayOfWeek.TUESDAY -> "Tuesday"
            DayOfWeek.WEDNESDAY -> "Wednesday"
            DayOfWeek.THURSDAY -> "Thursday"
            DayOfWeek.FRIDAY -> "Friday"
            DayOfWeek.SATURDAY -> "Saturday"
            DayOfWeek.SUNDAY -> "Sunday"
        }
    }

    fun currentLocalTime(timeZone: String): LocalTime =
        LocalDateTime.ofInstant(instant, ZoneId.of(timeZone)).toLocalTime()

    private fun isAfterStart(targetTime: LocalTime, startTime: String): Boolean {
        val time = LocalTime.parse(startTime)
        return targetTime == time || targetTime.isAfter(time)
    }

    private fun isBeforeEnd(targetTime: LocalTime, endTime: String): Boolean {
        val time = LocalTime.parse(endTime)
        return targetTime == time || targetTime.isBefore(time)
    }

    /**
     * Both bounds are inclusive: 10:00 against "10:00" to "12:00" is true. No time matches when
     * start is later than end, e.g. "22:00" to "02:00".
     */
    fun isWithinRange(targetTime: LocalTime, startTime: String, endTime: String): Boolean {
        return isAfterStart(targetTime, startTime) && isBeforeEnd(targetTime, endTime)
    }

    /**
     * Signed result: MINUTES from 10:00 to "09:30" gives -30.
     */
    fun timeBetween(differenceUnit: ChronoUnit, startTime: LocalTime, endTime: String): Long {
        return differenceUnit.between(startTime, LocalTime.parse(endTime))
    }

    @Suppress("MagicNumber")
    fun dayNameAhead(dayInFuture: Int): String{
        // Uses the captured epoch millis rather than a zone id, unlike dayOfWeekName.
        val startDayNumber = DayOfWeekUtils.getDayOfWeek(epochMillis) + dayInFuture
        // Day numbers run from 1 to 7, so 7 itself is kept instead of wrapping to 0
        val dayNumberToPass = if (startDayNumber == 7) 7 else startDayNumber % 7
        // Example: day 5 plus 2 gives 7, kept as 7; day 5 plus 3 gives 8, which becomes 1.
        return DayOfWeekUtils.getFormattedDayOfWeek(dayNumberToPass)
    }
}
