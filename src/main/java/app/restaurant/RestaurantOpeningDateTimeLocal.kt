/*
 * Value holding a local time, weekday, day of month, month and daysUntilOpen.
 */
package app.restaurant

data class RestaurantOpeningDateTimeLocal(
    val timeLocal: String,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val month: Int,
    val daysUntilOpen: Int,
)
