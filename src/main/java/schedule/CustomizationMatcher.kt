/*
 * Decides whether a saved product customization still applies in full to an item's current
 * variations. checkAvailability finds the variation by id, then checks its modifier groups and its
 * deal groups. Each chosen entry is looked up by id among the item's entries, must exist, and must
 * stay within quantity limits; chosen modifiers and deal variations must also not be offline. Deal
 * variations pass their own modifier groups back through the same modifier check. Any failure, or
 * a missing variation, gives PARTIAL and otherwise FULL, while a null or empty customization list
 * counts as a match.
 */
package schedule

import app.basket.CustomizationStatus
import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifier
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsVariation

class CustomizationMatcher {
    /**
     * Returns false at the first chosen group or modifier that fails, so later groups are never
     * examined once one has failed.
     */
    private fun matchesModifierGroups(
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?,
        itemModifierGroups: List<DisplayModifierGroup>,
    ): Boolean {
        if (customizationModifierGroups == null) {
            return true
        }
        // associateBy keeps the last entry when ids repeat, so a duplicated item group id resolves
        // to the final group in the list.
        val itemModifierGroupsMap = itemModifierGroups.associateBy { it.id }
        val customizationModifierGroupsIterator = customizationModifierGroups.iterator()
        if (!customizationModifierGroupsIterator.hasNext()) return true
        while (customizationModifierGroupsIterator.hasNext()) {
            val customizationModifierGroup = customizationModifierGroupsIterator.next()
            val itemModifierGroup = itemModifierGroupsMap[customizationModifierGroup.id]
            // The group limit is checked before any single modifier, so a group whose summed
            // quantities exceed maxChoices fails even when every modifier is individually fine.
            if (itemModifierGroup == null ||
                !withinModifierGroupLimit(customizationModifierGroup, itemModifierGroup)
            ) {
                return false
            }

            val customizationModifiers = customizationModifierGroup.modifiers
            val itemDisplayModifiers = itemModifierGroup.modifiers
            val itemDisplayModifiersMap = itemDisplayModifiers.associateBy { it.id }
            val itemModifiersIterator = customizationModifiers.iterator()
            var itemModifize: ProductCustomizationsModifier
            var itemModifizeNullable: DisplayModifier
            // A chosen group with no modifiers passes once it exists, since its summed quantity is
            // 0.
            if (itemModifiersIterator.hasNext().not()) {
                continue
            }
            do {
                itemModifize = itemModifiersIterator.next()
                // The elvis return leaves the whole function, not just this loop, when the chosen
                // modifier id is absent from the item's group.
                itemModifizeNullable = itemDisplayModifiersMap[itemModifize.id] ?: return false
                if (itemModifizeNullable.isOffline || !withinModifierLimit(itemModifize, itemModifizeNullable)) {
                    return false
                }
            } while (itemModifiersIterator.hasNext())
        }
        return true
    }

    /**
     * Same lookup-then-limit walk as matchesModifierGroups, one level deeper: each chosen deal
     * variation must also pass matchesModifierGroups on its own modifier groups.
     */
    private fun matchesDealGroups(
        customizationDealGroups: List<ProductCustomizationsDealGroup>?,
        dealGroups: List<DealGroup>,
    ): Boolean {
        if (customizationDealGroups == null) {
            return true
        }
        val dealGroupsMap = dealGroups.associateBy { it.id }
        val customizationDealGroupsIterator = customizationDealGroups.iterator()
        if (!customizationDealGroupsIterator.hasNext()) return true

        while (customizationDealGroupsIterator.hasNext()) {
            val customizationDealGroupNextItem = customizationDealGroupsIterator.next()
            val dealGroup = dealGroupsMap[customizationDealGroupNextItem.id]
            if (dealGroup == null ||
                !withinDealGroupLimit(customizationDealGroupNextItem, dealGroup)
            ) {
                return false
            }
            val customizationDealGroupsVariations = customizationDealGroupNextItem.variations
            val dealGroupsVariations = dealGroup.variations
            val dealGroupsVariationsMap = dealGroupsVariations.associateBy { it.id }
            val dealGroupsVariationsIterator = customizationDealGroupsVariations.iterator()
            var dealGroupsVariationsIteratorNextItem: ProductCustomizationsVariation
            var dealGroupsVariationsAtIndex: DealVariation2
            if (dealGroupsVariationsIterator.hasNext().not()) {
                continue
            }
            do {
                dealGroupsVariationsIteratorNextItem = dealGroupsVariationsIterator.next()
                dealGroupsVariationsAtIndex = dealGroupsVariationsMap[dealGroupsVariationsIteratorNextItem.id] ?: return false
                // Checks run left to right and stop early, so the nested modifier walk only
                // happens for variations that are online and within their quantity.
                if (dealGroupsVariationsAtIndex.isOffline ||
                    !withinVariationLimit(dealGroupsVariationsIteratorNextItem, dealGroupsVariationsAtIndex) ||
                    !matchesModifierGroups(
                        dealGroupsVariationsIteratorNextItem.modifierGroups,
                        dealGroupsVariationsAtIndex.modifierGroups,
                    )
                ) {
                    return false
                }
            } while (dealGroupsVariationsIterator.hasNext())
        }
        return true
    }

    /**
     * One modifier's quantity against the item modifier's maxChoices, inclusive: quantity 2 with
     * maxChoices 2 passes, 3 fails.
     */
    private fun withinModifierLimit(
        customizationModifier: ProductCustomizationsModifier,
        itemModifier: DisplayModifier,
    ) =
        customizationModifier.quantity <= itemModifier.maxChoices

    /**
     * The limit here is the deal variation's own quantity rather than a maxChoices value, compared
     * inclusively.
     */
    private fun withinVariationLimit(
        customizationVariation: ProductCustomizationsVariation,
        itemDealVariation: DealVariation2,
    ) =
        customizationVariation.quantity <= itemDealVariation.quantity

    /**
     * Sums every chosen modifier's quantity in the group; quantities 1 and 2 give 3, which fails
     * against maxChoices 2 even though each alone would pass.
     */
    private fun withinModifierGroupLimit(
        customizationModifierGroup: ProductCustomizationsModifierGroup,
        itemModifierGroup: DisplayModifierGroup,
    ): Boolean {
        var counter = 0

        val modifiers = customizationModifierGroup.modifiers
        val iterator = modifiers.iterator()
        var x: Int
        while (iterator.hasNext()) {
            x = iterator.next().quantity
            counter += x
        }
        return counter <= itemModifierGroup.maxChoices
    }

    /**
     * Same sum as withinModifierGroupLimit over the chosen deal variations, compared with the deal
     * group's maxChoices.
     */
    private fun withinDealGroupLimit(
        customizationDealGroup: ProductCustomizationsDealGroup,
        itemDealGroup: DealGroup,
    ): Boolean {
        var counter = 0

        val variations = customizationDealGroup.variations
        val iterator = variations.iterator()
        var x: Int
        while (iterator.hasNext()) {
            x = iterator.next().quantity
            counter += x
        }
        return counter <= itemDealGroup.maxChoices
    }

    /**
     * firstOrNull takes the first variation when ids repeat; a missing variation gives PARTIAL,
     * the same status as a failed match.
     */
    fun checkAvailability(
        customizationVariation: ProductCustomizationsVariation,
        variations: List<DisplayItemSelectorVariation>,
    ): CustomizationStatus {
        val variation = variations.firstOrNull { it.id == customizationVariation.id }
        if (variation == null) {
            return CustomizationStatus.PARTIAL
        }

        return if (matchesModifierGroups(customizationVariation.modifierGroups, variation.modifierGroups) &&
            matchesDealGroups(customizationVariation.dealGroups, variation.dealGroups)
        ) {
            CustomizationStatus.FULL
        } else {
            CustomizationStatus.PARTIAL
        }
    }
}
