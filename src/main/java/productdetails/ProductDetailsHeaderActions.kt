package productdetails

import app.basket.DisplayItem

/**
 * What the product details header does on a tap: choosing a variation, opening the deposit info,
 * showing more of a description over its length limit, and opening the energy label.
 */
class ProductDetailsHeaderActions(
    val onVariationSelected: (DisplayItem) -> Unit,
    val onInfoClick: () -> Unit,
    val onViewMoreDescription: () -> Unit,
    val onEnergyLabelClick: () -> Unit,
)
