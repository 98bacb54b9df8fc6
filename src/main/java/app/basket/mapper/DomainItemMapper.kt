/*
 * Converts one card's items into domain menu items in a single pass: the option groups are indexed
 * by id first, then each item, its variations and their groups are copied across, with the menu
 * group id stamped on every item. The class holds no state, so map can be called repeatedly and in
 * any order.
 */
package app.basket.mapper

import basket.DisplaySummary
import basket.DomainMenuItem
import basket.DomainModifier
import basket.DomainModifierGroup
import basket.DomainVariation
import variation.CardVariant
import variation.ItemDetails

/**
 * Joins the menu's items with their option groups. An item keeps only the categories the menu
 * lists; an option group that the item details do not describe is left out.
 */
class DomainItemMapper {
    /**
     * The order of items, variations and each variation's groups follows the input lists. For
     * example, with categories [a, b] and an item listing [b, c], the item keeps [b].
     */
    fun map(items: CardVariant, itemDetails: ItemDetails, menuGroupId: String, categories: List<DisplaySummary>): List<DomainMenuItem> {
        // On duplicate group ids associateBy keeps the last group, so a variation naming that id
        // gets that one.
        val groups = itemDetails.modifierGroups.associateBy { it.id }
        // When categories is empty, every item ends up with an empty category list but is still
        // returned.
        val categoryIds = categories.map { it.id }.toSet()
        return items.items.map { item ->
            DomainMenuItem(
                id = item.id,
                name = item.name,
                description = item.description,
                menuGroupId = menuGroupId,
                categoryIds = item.categoryIds.filter { it in categoryIds },
                variations = item.variations.map { variation ->
                    DomainVariation(
                        id = variation.id,
                        name = variation.name,
                        price = variation.price,
                        modifierGroups = variation.modifierGroupIds.mapNotNull { groups[it] }.map { group ->
                            DomainModifierGroup(
                                id = group.id,
                                name = group.name,
                                minChoices = group.minChoices,
                                maxChoices = group.maxChoices,
                                modifiers = group.modifiers.map { DomainModifier(it.id, it.name, it.price) },
                            )
                        },
                        initialProductInformation = variation.initialProductInformation,
                    )
                },
                energyLabel = item.energyLabel,
                initialProductInformation = item.initialProductInformation,
            )
        }
    }
}
