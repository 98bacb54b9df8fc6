package formatter

import app.basket.CaloriesAndServings
import app.product.InitialProductInformation
import productinfo.DepositType
import text.LocalizedText

/**
 * The first lines of product information shown under an item's name: the item's information
 * ([ingredients], one line each), without a repeat of its name. Nothing is shown when no kind of
 * information is asked for.
 */
class InitialInfoFormatter {
    fun format(name: String, ingredients: String?, requiredFields: List<DepositType>): List<LocalizedText> {
        if (requiredFields.isEmpty()) return emptyList()
        return ingredients.orEmpty().lines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.equals(name, ignoreCase = true) }
            .map { LocalizedText.of(it) }
    }

    /**
     * The product details' lines: the energy and the servings, unless hidden. Of [requiredFields],
     * only measurements the product information carries could be added, and it carries none of
     * them (only price per unit and deposit, shown on their own lines).
     */
    fun format(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: CaloriesAndServings?,
        requiredFields: List<DepositType>,
    ): List<LocalizedText> {
        if (caloriesAndServings == null || caloriesAndServings.isHidden) return emptyList()
        return listOfNotNull(caloriesAndServings.energyDisplay, caloriesAndServings.servingsDisplay)
            .filter { it.isNotBlank() }
            .map { LocalizedText.plainText(it) }
    }
}
