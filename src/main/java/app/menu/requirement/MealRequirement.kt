/*
 * A meal requirement is either a required meal or spend-more carrying a string value.
 */
package app.menu.requirement

sealed class MealRequirement {
    data object RequiredMeal : MealRequirement()
    data class SpendMore(val value: String) : MealRequirement()
}
