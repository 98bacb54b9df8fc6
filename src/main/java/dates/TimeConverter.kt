package dates

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Turns a date the checkout service answers (a date, a date-time, or one with its offset) into an
 * ISO-8601 date (yyyy-MM-dd); null when there is none or it can't be read.
 */
class TimeConverter {
    fun convert(time: String?): String? {
        val text = time?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val date = runCatching { LocalDate.parse(text) }
            .recoverCatching { OffsetDateTime.parse(text).toLocalDate() }
            .recoverCatching { LocalDateTime.parse(text).toLocalDate() }
            .getOrNull() ?: return null
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE)
    }
}
