package ks

import java.time.LocalDate

/**
 * A restaurant's opening on one day: the date, its time ranges ("11:30" to "22:00"), whether it is
 * closed that day, whether the day is today, and whether the times are still loading.
 */
data class OpeningInfo(
    val date: LocalDate,
    val times: List<OpeningTime>,
    val isClosed: Boolean,
    val isToday: Boolean,
    val isLoading: Boolean = false,
)

/** One range of opening times of a day, as shown ("11:30", "22:00"). */
data class OpeningTime(val start: String, val end: String)
