/*
 * Exposes the JDK's ISO local time formatter; seconds and fractions of a second are optional when
 * parsing.
 */
package app.dates

import java.time.format.DateTimeFormatter

val localTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME
