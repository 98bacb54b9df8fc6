package app.dates

import java.time.format.DateTimeFormatter

/**
 * Date and time are joined by T, with no offset or zone.
 */
val localDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
