/*
 * Weekdays in ISO order, Monday first.
 */
package app.restaurant

enum class WeekDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    companion object {
        fun fromIsoDayNumber(isoDayNumber: Int): WeekDay {
            // 1 <= isoDayNumber <= 7
            require(1 <= isoDayNumber && isoDayNumber <= 7)
            // ISO 7 maps to index 6, which is SUNDAY; numbers outside 1..7 make require throw
            // IllegalArgumentException.
            return WeekDay.values()[isoDayNumber - 1]
        }
    }
}
