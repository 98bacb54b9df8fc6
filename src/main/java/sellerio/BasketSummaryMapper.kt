/*
 * Picks the single meal requirement to show for a basket: when the service type is available, a
 * positive spend-more amount wins as formatted SpendMore, else RequiredMeal if a meal item is
 * required, else null.
 */
package sellerio

import app.basket.DisplayBasket
import app.basket.DisplayBasketSummary
import app.menu.requirement.MealRequirement
import money.MoneyFormatter

class BasketSummaryMapper(
    private val moneyFormatter: MoneyFormatter,
) {
    fun toBasketSummary(displayBasket: DisplayBasket): MealRequirement? {
        if (!displayBasket.serviceTypeStatus.isUnavailable) {
            return if (displayBasket.summary.hasDiscount()) {
                MealRequirement.SpendMore(moneyFormatter.format(displayBasket.summary.spendMore))
            } else if (displayBasket.summary.requiresMealItem) {
                MealRequirement.RequiredMeal
            } else {
                null
            }
        }
        return null
    }

    private fun DisplayBasketSummary.hasDiscount() = this.spendMore > 0.0
}
