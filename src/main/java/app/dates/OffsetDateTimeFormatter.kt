/*
 * Exposes the JDK's ISO offset date-time formatter, which requires an offset such as +01:00.
 */
package app.dates

import java.time.format.DateTimeFormatter

val offsetDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
