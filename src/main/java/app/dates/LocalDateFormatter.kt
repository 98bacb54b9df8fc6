package app.dates

import java.time.format.DateTimeFormatter

/**
 * Year-month-day with no offset or zone. Years beyond four digits carry a sign.
 */
val localDateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
