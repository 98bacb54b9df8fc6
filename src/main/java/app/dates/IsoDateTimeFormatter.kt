/*
 * Exposes the JDK's ISO date-time formatter, whose offset and zone ID are optional when parsing.
 */
package app.dates

import java.time.format.DateTimeFormatter

val isoDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
