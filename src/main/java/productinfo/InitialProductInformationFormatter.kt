package productinfo

import android.content.res.Resources
import app.basket.CaloriesAndServings
import app.product.InitialProductInformation

/**
 * The line of initial product info under an item or option: energy, servings, price per unit and
 * deposit, joined with " • ". Hidden calories leave only the price parts; nothing known gives "".
 */
class InitialProductInformationFormatter {
    fun format(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: CaloriesAndServings,
        resources: Resources,
    ): String {
        val calories = if (caloriesAndServings.isHidden) {
            emptyList()
        } else {
            listOf(caloriesAndServings.energyDisplay, caloriesAndServings.servingsDisplay)
        }
        return (calories + listOf(initialProductInformation?.pricePerUnit, initialProductInformation?.deposit))
            .filterNot { it.isNullOrBlank() }
            .joinToString(SEPARATOR)
    }

    private companion object {
        const val SEPARATOR = " • "
    }
}
