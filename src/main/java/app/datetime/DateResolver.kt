package app.datetime

import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Shows a date as the customer reads it: the day in their time zone, in their locale's medium style. */
class DateResolver(private val locale: () -> Locale = { Locale.getDefault() }) {
    fun format(date: Date, userTimeZone: String): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale()).apply { timeZone = TimeZone.getTimeZone(userTimeZone) }.format(date)
}
