package schedule

/** Counting rules for applying a saved customization to the item's option groups. */
object RestaurantsAndFilters {
    /**
     * How many of an option a saved customization can choose again: the saved [min] quantity, capped
     * by the option's own [max] and by what is left of the group's [maxGroup] after [group] choices
     * already counted; never below zero.
     */
    fun countChoices(min: Int, max: Int, maxGroup: Int, group: Int): Int =
        minOf(min, max, maxGroup - group).coerceAtLeast(0)
}
