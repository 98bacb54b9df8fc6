package datetime

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A date of birth as the checkout keeps it, shown as a medium date ("12 Apr 1990"); empty when there is none or it can't be read. */
class TimeFormatter {
    fun format(dateOfBirth: String?): String = runCatching {
        LocalDate.parse(dateOfBirth!!.substringBefore('T')).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    }.getOrDefault("")
}
