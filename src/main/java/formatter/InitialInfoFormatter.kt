package formatter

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
}
