/*
 * Maps names and dates to Weekday constants. Name lookup ignores case, so "friday" gives FRIDAY,
 * and it throws IllegalArgumentException when no name matches.
 */
package calendar

/**
 * The declaration order must stay Monday-first because fromDate indexes entries by the java.time
 * DayOfWeek ordinal; a Sunday has ordinal 6 and maps to SUNDAY.
 */
enum class Weekday(val value: String) {
  MONDAY(value = "Monday"),
  TUESDAY(value = "Tuesday"),
  WEDNESDAY(value = "Wednesday"),
  THURSDAY(value = "Thursday"),
  FRIDAY(value = "Friday"),
  SATURDAY(value = "Saturday"),
  SUNDAY(value = "Sunday");

  companion object {
    fun fromValue(value: String): Weekday {
      return entries.find { it.value.equals(value, ignoreCase = true) }
        ?: throw IllegalArgumentException("No constant with value $value found")
    }

    /** The weekday of a date. */
    fun fromDate(date: java.time.LocalDate): Weekday = entries[date.dayOfWeek.ordinal]
  }
}
