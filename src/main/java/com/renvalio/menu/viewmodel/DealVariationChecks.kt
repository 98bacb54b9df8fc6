package com.renvalio.menu.viewmodel

import app.basket.DisplayItem

/**
 * True when the deal variation allows a single unit and that unit is already chosen.
 */
fun isSingleQuantity(dealVariation: DisplayItem.DealVariationItem): Boolean = dealVariation.matchesSingleQuantity()

/**
 * Both conditions are needed. A variation with maxQuantity 2 holding 2 does not match.
 */
private fun DisplayItem.DealVariationItem.matchesSingleQuantity(): Boolean =
    quantity == maxQuantity && maxQuantity == 1
