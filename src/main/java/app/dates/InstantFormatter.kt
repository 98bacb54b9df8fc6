/*
 * Exposes the JDK's ISO instant formatter, which formats instants in UTC with a Z suffix.
 */
package app.dates

import java.time.format.DateTimeFormatter

val instantFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT
