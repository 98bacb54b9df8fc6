/*
 * Resets an item selector for a fresh choice. Every display variation is deselected, the change
 * and error flags are cleared, and quantities are recomputed down the tree of variations, deal
 * groups, deal variations, modifier groups and modifiers. updateItemSelector is the only public
 * entry point and passes the work to updateDisplayVariations. That method walks the variation's
 * modifier groups and deal groups, and each deal variation in turn walks its own modifier groups.
 * Every quantity goes through calculateChoices, using the auto-selection flag and minimum of the
 * enclosing group.
 */
package com.renvalio.menu.domain

import com.renvalio.menu.model.mapper.resolveChoiceCount
import app.basket.DealGroup as DisplayItemSelectorDealGroup
import app.basket.DealVariation2 as DisplayItemSelectorDealVariation
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayModifier as DisplayItemSelectorModifier
import app.basket.DisplayModifierGroup as DisplayItemSelectorModifierGroup
import app.basket.DisplayItemSelectorVariation

class DisplayItemSelectorMapper {

    private fun updateDealGroups(
        dealGroups: List<DisplayItemSelectorDealGroup>,
    ): List<DisplayItemSelectorDealGroup> = dealGroups.map { dealGroup ->
        val isAutoSelected = dealGroup.isAutoSelected && dealGroup.variations[0].isOffline
        dealGroup.copy(
            quantity = calculateChoices(dealGroup.isAutoSelected, isAutoSelected, dealGroup.minChoices),
            variations = updateVariations(dealGroup.variations, dealGroup.isAutoSelected, isAutoSelected, dealGroup.minChoices),
        )
    }

    private fun updateVariations(
        variations: List<DisplayItemSelectorDealVariation>,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        numberOfChoices: Int,
    ): List<DisplayItemSelectorDealVariation> = variations.map { variation ->
        variation.copy(
            quantity = calculateChoices(isAutoSelected, isAutoSelectedOffline, numberOfChoices),
            modifierGroups = updateModifierGroups(variation.modifierGroups),
        )
    }

    private fun updateModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>): List<DisplayItemSelectorModifierGroup> = modifierGroups.map { modifierGroup ->
        val isAutoSelected = modifierGroup.isAutoSelected && modifierGroup.modifiers[0].isOffline
        modifierGroup.copy(
            quantity = calculateChoices(modifierGroup.isAutoSelected, isAutoSelected, modifierGroup.minChoices),
            modifiers = updateModifiers(modifierGroup.modifiers, modifierGroup.isAutoSelected, isAutoSelected, modifierGroup.minChoices),
        )
    }

    private fun updateModifiers(
        modifiers: List<DisplayItemSelectorModifier>,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int,
    ): List<DisplayItemSelectorModifier> = modifiers.map { modifier ->
        modifier.copy(
            quantity = calculateChoices(isAutoSelected, isAutoSelectedOffline, groupMinChoices),
        )
    }

    // Only auto-selected entries get a preset quantity; everything else is reset to zero.
    private fun calculateChoices(isAutoSelected: Boolean, isAutoSelectedOffline: Boolean, defaultChoices: Int): Int = if (isAutoSelected) {
        resolveChoiceCount(isAutoSelectedOffline, defaultChoices)
    } else {
        // For example, a group with minChoices 2 that is not auto-selected gives 0 to itself and
        // to every entry beneath it.
        0
    }

    private fun updateDisplayVariations(variations: List<DisplayItemSelectorVariation>): List<DisplayItemSelectorVariation> = variations.map { variation ->
        variation.copy(
            isSelected = false,
            modifierGroups = updateModifierGroups(variation.modifierGroups),
            dealGroups = updateDealGroups(variation.dealGroups),
        )
    }

    fun updateItemSelector(displayItemSelectorItem: DisplayItemSelectorItem): DisplayItemSelectorItem = displayItemSelectorItem.copy(
        variationHasChanged = false,
        variations = updateDisplayVariations(displayItemSelectorItem.variations),
        hasVariationError = false,
    )
}
