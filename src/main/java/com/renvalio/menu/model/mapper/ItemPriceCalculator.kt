/*
 * Prices one basket line: a simple item is price times quantity, while a complex item uses its
 * first visible variation, priced from deal groups or from modifiers (never both), times the line
 * quantity.
 */
package com.renvalio.menu.model.mapper

import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifierGroup
import app.basket.isVisible

class ItemPriceCalculator {
    /**
     * DisplayItemSelectorVariation with dealGroups:
     * [DisplayItemSelectorVariation.basePrice]
     * + sum of all deal group prices
     */

    private fun calculateItemPriceWithDeals(item: DisplayItemSelectorVariation): Double =
        item.basePrice + sumDealGroupPrices(item.dealGroups)

    private fun sumDealGroupPrices(dealGroups: List<DealGroup>): Double {
        var sum = 0.0
        for (dealGroup in dealGroups) { sum += dealGroupPrice(dealGroup) }
        return sum
    }

    private fun variationPrice(variation: DealVariation2): Double =
        variation.price + modifierGroupsPrice(variation.modifierGroups)

    /**
     * With quantity above 1, each variation adds quantity times price and modifiers are ignored.
     * Otherwise only the first variation with positive quantity counts, once, with its modifiers.
     * Example: variations priced 2 and 3, each at quantity 1, in a group of quantity 2 give 5.
     */
    private fun dealGroupPrice(dealGroup: DealGroup): Double {
        if (dealGroup.quantity > 1) {
            var sum = 0.0
            for (dealVariation in dealGroup.variations) {
                sum += dealVariation.quantity * dealVariation.price
            }
            return sum
        }
        val selected = dealGroup.variations.firstOrNull { it.quantity > 0 }
        return if (selected != null) variationPrice(selected) else 0.0
    }

    private fun modifierGroupsPrice(modifierGroups: List<DisplayModifierGroup>): Double {
        var total = 0.0
        for (group in modifierGroups) {
            // Only modifiers with positive quantity add; additionalPrice 0.5 at quantity 2 adds
            // 1.0.
            total += group.modifiers
                .filter { it.quantity > 0 }
                .sumOf { it.additionalPrice * it.quantity }
        }
        return total
    }

    private fun itemPriceWithModifiers(item: DisplayItemSelectorVariation): Double =
        item.basePrice + modifierGroupsPrice(item.modifierGroups)

    fun calculateLineTotal(item: DisplayItemSelectorItem): Double {
        // Example: price 4 at quantity 3 gives 12.
        if (!item.isComplex) return item.price * item.quantity

        // With no visible variation, the whole line is priced at 0.
        val selectedVariation = item.variations.firstOrNull { it.isVisible() } ?: return 0.0
        return if (selectedVariation.dealGroups.isNotEmpty()) {
            calculateItemPriceWithDeals(selectedVariation) * item.quantity
        } else {
            itemPriceWithModifiers(selectedVariation) * item.quantity
        }
    }
}
