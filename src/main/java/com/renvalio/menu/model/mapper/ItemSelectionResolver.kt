package com.renvalio.menu.model.mapper

import app.basket.DealVariation2 as DealVariation
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifierGroup
import app.basket.hasBlockingVariation
import app.basket.isVisible

/**
 * Finds the list row to scroll to for the first error and decides whether an item's selection is
 * complete.
 */
internal class ItemSelectionResolver {

    /**
     * Returns 1 when there is nothing blocking, when a deal group has no chosen variation, or when
     * no error is found.
     */
    private fun computeDealPosition(item: DisplayItemSelectorItem): Int {
        var position = 0

        if (!item.hasBlockingVariation()) return 1

        // Throws if no variation is visible.
        val variation = item.variations.first { it.isVisible() }

        if (item.variations.count() > 1) {
            // account for variation selection row and variation header
            position += item.variations.count() + 1
        }

        for (dealGroup in variation.dealGroups) {
            // account for group header
            var slot = position + 1

            if (dealGroup.dealVariations.count() > 1) {
                // Skips the deal variation rows, which are only counted when there is more than
                // one.
                slot += dealGroup.dealVariations.count()
            }

            dealGroup.dealVariations
                .firstOrNull { it.quantity > 0 }
                ?.let {
                    // find where error occurred in this variation
                    val (modifierPosition, hasError) = findVariationPosition(slot, it)

                    // Carries the position forward so the next group's header is counted after
                    // this group's modifiers.
                    position = modifierPosition

                    if (hasError) {
                        return position
                    }
                }
                ?: return 1
        }

        return 1
    }

    private fun computeSimplePosition(item: DisplayItemSelectorItem): Int {
        if (!item.hasBlockingVariation()) return 1

        val startSlot = computeVariationStackSize(item)

        val modifierGroup = item.variations.first { it.isVisible() }.modifierGroups
        return computeModifierPosition(modifierGroup, startSlot)
    }

    /**
     * Example: stack 2 and groups of 3 and 1 modifiers before the error give (4 + 2) + 1 + 2 = 9.
     */
    private fun computeModifierPosition(modifierGroups: List<DisplayModifierGroup>, variationStack: Int): Int {
        // find index of first group with error
        val positionOfFirstError = modifierGroups.indexOfFirst { it.hasError }

        // if no error found, scroll to position 0
        if (positionOfFirstError == -1) {
            // Unlike the other paths, which fall back to 1, no error here gives 0.
            return 0
        }

        // if first error found at group 0, stop there
        if (positionOfFirstError == 0) {
            return variationStack + 1
        }

        // accumulate the position of all the separate groups until we reach the error
        var position = 0

        modifierGroups.subList(0, positionOfFirstError).forEach {
            // need to account for the header row of each group as well as each group containing modifiers
            position += (it.modifiers.size + 1)
        }

        // add extra slot for header
        ++position

        // need to account for the variation selection/header
        return position + variationStack
    }

    private fun findVariationPosition(currentPosition: Int, dealVariation: DealVariation): Pair<Int, Boolean> {
        var slot = currentPosition

        dealVariation.modifierGroups.forEach {
            // When hasHeader is set, every modifier group adds a header row before its modifiers.
            if (dealVariation.hasHeader) {
                ++slot
            }

            if (it.hasError) {
                return slot to true
            }

            slot += it.modifiers.size
        }

        return slot to false
    }

    private fun computeVariationStackSize(item: DisplayItemSelectorItem): Int {
        // If single enabled variation selected, stack items contains variation list item and modifiers
        // If multiple variations selected, stack items contains the variation list and the first selected variation list items and modifiers
        return when {
            // A single variation that is not displayable adds no rows and falls through to 0.
            item.variations.size == 1 && item.variations[0].isDisplayable -> 1

            // account for additional variation selectors rows
            item.variations.size > 1 -> (item.variations.size + 1)

            else -> 0
        }
    }

    private fun areUnitsSatisfied(variation: DisplayItemSelectorVariation): Boolean {
        return variation.dealGroups.all {
            // Groups needing more than one unit must match the required total exactly; their
            // modifiers are not checked.
            if (it.requiredQuantity > 1) {
                it.dealVariations.sumOf { variation ->
                    variation.quantity
                } == it.requiredQuantity
            } else {
                it.dealVariations.any { dealVariation ->
                    dealVariation.quantity > 0 && areModifierGroupsSatisfied(dealVariation.modifierGroups)
                }
            }
        }
    }

    private fun isVariationSatisfied(variation: DisplayItemSelectorVariation): Boolean {
        return if (variation.dealGroups.isEmpty()) {
            areModifierGroupsSatisfied(variation.modifierGroups)
        } else {
            areUnitsSatisfied(variation)
        }
    }

    private fun areModifierGroupsSatisfied(modifierGroups: List<DisplayModifierGroup>): Boolean {
        // Groups with minChoices 0 are ignored; minChoices 2 with quantities 1 and 1 is satisfied.
        return modifierGroups
            .filterNot {
                (it.minChoices == 0)
            }.run {
                isEmpty() ||
                    all {
                        it.modifiers.sumOf { modifier -> modifier.quantity } >= it.minChoices
                    }
            }
    }

    private fun isVariationEmpty(variation: DisplayItemSelectorVariation): Boolean {
        return variation.modifierGroups.isNullOrEmpty() && variation.dealGroups.isNullOrEmpty()
    }

    private fun isVariationComplete(variation: DisplayItemSelectorVariation): Boolean {
        return isVariationEmpty(variation) || isVariationSatisfied(variation)
    }

    fun getPosition(item: DisplayItemSelectorItem): Int {
        return if (item.isDeal) computeDealPosition(item) else computeSimplePosition(item)
    }

    fun isIncomplete(item: DisplayItemSelectorItem): Boolean {
        return !isComplete(item)
    }

    fun isComplete(item: DisplayItemSelectorItem): Boolean {
        // A complex item is complete when any visible variation is complete.
        return if (item.isComplex) {
            item.variations.any {
                it.isVisible() && isVariationComplete(it)
            }
        } else {
            // simple item is always complete
            true
        }
    }
}
