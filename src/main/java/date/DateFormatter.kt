package date

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import locale.AppLocaleManager

/** Formats a server date-time (ISO-8601) as a date in the app's language. */
object DateFormatter {
    fun format(date: String, style: FormatStyle, appLocaleManager: AppLocaleManager): String = try {
        OffsetDateTime.parse(date).toLocalDate()
            .format(DateTimeFormatter.ofLocalizedDate(style).withLocale(appLocaleManager.currentLocale.value.language.locale))
    } catch (e: DateTimeParseException) {
        date
    }
}
