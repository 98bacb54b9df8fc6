package app.dates

import java.time.format.DateTimeFormatter

/**
 * Time with a required offset and no date part.
 */
val offsetTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_TIME
