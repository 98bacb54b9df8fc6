/*
 * Gives composables a function that formats an Instant as day, full month name and year in the
 * device's time zone.
 */
package app.tellenia.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
internal fun createStampCardDateFormatter(): (Instant) -> String {
    // The formatter is built on the first composition and reused afterwards, so the time zone
    // stays fixed at that moment.
    return remember {
        DateTimeFormatter
            .ofPattern("dd MMMM yyyy")
            .withZone(ZoneId.systemDefault())::format
    }
}
