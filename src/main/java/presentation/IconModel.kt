package presentation

import app.basket.Restriction2

/**
 * The item selector's add button, built by `DisplayItemMapper` from the shown item: the line's
 * [price] and [quantity], whether the item is already in the basket ([inBasket]) and edited since
 * it was opened ([isEdited]), and whether its required options are all chosen ([isQualified]; a
 * button that is not qualified refuses the add).
 */
data class IconModel(
    val price: Double,
    val quantity: Int,
    val inBasket: Boolean,
    val isQualified: Boolean,
    val isPreviouslyQualified: Boolean,
    val isEdited: Boolean,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val restrictionRuleType: Restriction2,
    val isEnabled: Boolean = true,
    val isVisible: Boolean = true,
)
