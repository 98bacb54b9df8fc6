package datetime

import java.time.LocalDate
import java.time.ZoneId

/**
 * Reads a date of birth as the checkout keeps it ("1990-04-12T00:00:00Z", or the date alone) as
 * the epoch milliseconds of that day's start here; null when there is none or it can't be read.
 */
class CustomerDetailsBottomSheetHost {
    fun convertTimeStringToEpochTime(dateOfBirth: String?): Long? = runCatching {
        LocalDate.parse(dateOfBirth!!.substringBefore('T')).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }.getOrNull()
}
