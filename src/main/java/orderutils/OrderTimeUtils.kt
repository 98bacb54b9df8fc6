package orderutils

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

/**
 * Time left until an order's due time (an ISO-8601 date and time, as the orchestrator sends it).
 * A past, missing or unreadable time counts as none left (0).
 */
class OrderTimeUtils(private val now: () -> Instant = Instant::now) {
    fun minutesUntil(dueTime: String?): Long = secondsUntil(dueTime) / 60

    fun secondsUntil(dueTime: String?): Long {
        val due = parse(dueTime) ?: return 0L
        return (due.epochSecond - now().epochSecond).coerceAtLeast(0L)
    }

    private fun parse(time: String?): Instant? = time?.takeIf { it.isNotBlank() }?.let {
        try {
            OffsetDateTime.parse(it).toInstant()
        } catch (e: DateTimeParseException) {
            try { Instant.parse(it) } catch (e: DateTimeParseException) { null }
        }
    }
}
