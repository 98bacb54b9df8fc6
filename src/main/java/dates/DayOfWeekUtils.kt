package dates

import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/** Days of the week numbered as Calendar numbers them: Sunday 1 to Saturday 7 (0 counts as 7). */
object DayOfWeekUtils {

    /** The day of the week of an instant, in the device's time zone. */
    fun getDayOfWeek(epochMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = epochMillis }.get(Calendar.DAY_OF_WEEK)

    /** The day's full name in the device's language. */
    fun getFormattedDayOfWeek(day: Int): String =
        DayOfWeek.of((day + 5) % 7 + 1).getDisplayName(TextStyle.FULL, Locale.getDefault())
}
