package dates

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Dates of the rewards (an expiry, a stamp) in the device's zone, medium style of its locale. */
@Composable
fun rememberDateFormatter(): (Instant) -> String {
    val locale = LocalConfiguration.current.locales[0]
    return remember(locale) {
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).withZone(ZoneId.systemDefault())
        val format: (Instant) -> String = { instant -> formatter.format(instant) }
        format
    }
}
