package time

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.TimeUnit

/** Times shown on an order's top-up: when the offer ends, and the time left as a countdown. */
object TimeFormatter {
    /** The local time of day of an ISO-8601 instant ("2026-12-15T20:30:00Z"); null when it can't be read. */
    fun formatExpiry(expiresAt: String): String? = runCatching {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(Instant.parse(expiresAt).atZone(ZoneId.systemDefault()))
    }.getOrNull()

    /** A countdown, "m:ss" (or "h:mm:ss" from an hour up); negative durations count as zero. */
    fun formatDuration(duration: Long, unit: TimeUnit): String {
        val seconds = unit.toSeconds(duration).coerceAtLeast(0)
        val (h, m, s) = Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
