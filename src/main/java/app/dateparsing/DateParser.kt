package app.dateparsing

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

/** Reads the orchestrator's dates (ISO-8601, with an offset or in UTC). */
object DateParser {
    fun parse(date: String): Date = Date.from(
        try {
            OffsetDateTime.parse(date).toInstant()
        } catch (e: java.time.format.DateTimeParseException) {
            Instant.parse(date)
        },
    )
}
