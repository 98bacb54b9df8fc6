/*
 * Holds a schedule entry: a start time kept as text, its day of week, a same-day flag and a
 * working-time number. It uses hand-written value equality and hashing over these four fields.
 */
package app.basket

import java.time.DayOfWeek

class DisplaySchedule(
    val fromTime: String,
    val fromDay: DayOfWeek,
    val isSameDay: Boolean,
    val workingTime: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplaySchedule) return false

        if (fromTime != other.fromTime) return false
        // DayOfWeek is an enum, so this compares constants.
        if (fromDay != other.fromDay) return false
        if (isSameDay != other.isSameDay) return false
        if (workingTime != other.workingTime) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold in declaration order. An Int's hashCode is the value
     * itself, so a workingTime of 8 adds exactly 8 at the last step.
     */
    override fun hashCode(): Int {
        val hash = 31
        var result = fromTime.hashCode()
        result = result * hash + fromDay.hashCode()
        result = result * hash + isSameDay.hashCode()
        result = result * hash + workingTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplaySchedule(fromTime=$fromTime, fromDay=$fromDay, isSameDay=$isSameDay, workingTime=$workingTime)"
    }
}
