package customization.mapper

import app.basket.DealGroup
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayModifierGroup

import com.renvalio.menu.network.model.ProductCustomizationsCustomization
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup

import customization.CustomizationCard
import customization.SelectionPair

import resources.MenuStrings

import text.LocalizedText
import text.MessageArgument

/**
 * Stateless mapper from API customizations to the cards shown for one item. The output depends
 * only on its arguments.
 */
class CustomizationMapper {
    /**
     * Maps API customizations to domain customization cards.
     *
     * @param customizations list of customizations from API.
     * @param item current product item.
     * @return list of customization cards for UI.
     */
    fun buildCustomizationCards(
        customizations: List<ProductCustomizationsCustomization>?,
        item: DisplayItemSelectorItem,
    ): List<CustomizationCard> {
        // if no customizations exist for current product item return early
        if (customizations == null) return emptyList()

        // find item variations that need to be customized
        val variations = customizations.mapNotNull { customization ->
            item.variations.find { variation -> variation.id == customization.variation.id }
                ?.let { customization to it } // variation that needs to be customized and customization
        }

        // Only customizations whose variation id matches an item variation become cards. Index and
        // card count cover matched ones only, so numbering has no gaps.
        return variations.mapIndexed { i, (customization, variation) ->
            val modifierSelections = collectModifierSelections(
                customization.variation.modifierGroups,
                variation.modifierGroups
            )
            val dealGroupSelections = collectDealGroupSelections(
                customization.variation.dealGroups,
                variation.dealGroups
            )

            CustomizationCard(
                title = customizationCardTitle(
                    numberOfCustomizations = variations.size,
                    index = i,
                ),
                primaryText = joinItemTitle(
                    itemName = item.name,
                    variationName = variation.name,
                    modifiers = modifierSelections.selected,
                    dealVariations = dealGroupSelections.selected
                ),
                secondaryText = joinModifierNames(
                    modifiers = modifierSelections.deselected,
                    dealVariations = dealGroupSelections.deselected
                ),
                shouldIgnoreClicks = false
            )
        }
    }

    /**
     * Collects modifier selections from the given customization modifier groups.
     *
     * @param customizationModifierGroups "aggregated" modifier selections of a card that need to be customized
     * @param itemModifierGroups list of modifier groups available for the current item
     *
     * @return "aggregated" modifier selections for UI presentation
     */
    private fun collectModifierSelections(
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?,
        itemModifierGroups: List<DisplayModifierGroup>,
    ): SelectionPair {
        // A null list is treated the same as having no groups: nothing is selected and nothing is
        // deselected.
        if (customizationModifierGroups == null) return SelectionPair(selected = emptyList(), deselected = emptyList())

        // lookup by id; on duplicate ids the last entry wins
        val itemModifierGroupsById = itemModifierGroups.associateBy { it.id }
        // Groups unknown to the item are dropped without error. The result keeps the order of the
        // customization list, not the item's order.
        val modifierGroup = customizationModifierGroups.mapNotNull { customizationModifierGroup ->
            itemModifierGroupsById[customizationModifierGroup.id]
                ?.let { customizationModifierGroup to it }
        }

        val modifierGroupSelections = modifierGroup.fold(SelectionPair(selected = emptyList(), deselected = emptyList())) { acc, (customizationModifierGroup, displayModifierGroup) ->
            val modifiersById = displayModifierGroup.modifiers.associateBy { it.id }
            // Modifier ids missing from the item's group are skipped, so they never show on the
            // card.
            val modifierSelections = customizationModifierGroup.modifiers.mapNotNull { customizationModifier ->
                modifiersById[customizationModifier.id]
            }

            // Offline modifiers go to deselected, which feeds the secondary text. Online ones go
            // to selected, which is appended to the title.
            val modifierSelectionStates = modifierSelections.fold(SelectionPair(selected = emptyList(), deselected = emptyList())) { acc, modifier ->
                if (modifier.isOffline) {
                    acc.copy(deselected = acc.deselected + modifier.name)
                } else {
                    acc.copy(selected = acc.selected + modifier.name)
                }
            }

            // Plain concatenation keeps names in group order. Duplicate names are kept rather than
            // merged.
            acc.copy(
                selected = acc.selected + modifierSelectionStates.selected,
                deselected = acc.deselected + modifierSelectionStates.deselected
            )
        }

        return modifierGroupSelections
    }

    /**
     * Collects deal group selections from the given customization deal groups.
     *
     * @param customizationDealGroups "aggregated" deal group selections of a card that need to be customized
     * @param dealGroups list of deal groups available for the current item
     *
     * return "aggregated" deal group selections for UI presentation
     */
    private fun collectDealGroupSelections(
        customizationDealGroups: List<ProductCustomizationsDealGroup>?,
        dealGroups: List<DealGroup>,
    ): SelectionPair {
        if (customizationDealGroups == null) return SelectionPair(selected = emptyList(), deselected = emptyList())

        // lookup by id; on duplicate ids the last entry wins
        val dealGroupsById = dealGroups.associateBy { it.id }
        // Deal groups are matched by id in the same way as modifier groups. Unmatched ones are
        // dropped.
        val dealGroupSelections = customizationDealGroups.mapNotNull { customizationDealGroup ->
            dealGroupsById[customizationDealGroup.id]?.let { customizationDealGroup to it }
        }.fold(SelectionPair(selected = emptyList(), deselected = emptyList())) { acc, (customizationDealGroup, dealGroup) ->
            val dealVariations = customizationDealGroup.variations
            val dealGroupVariationsById = dealGroup.variations.associateBy { it.id }
            val dealVariationGroup = dealVariations.mapNotNull { customizationDealVariation ->
                dealGroupVariationsById[customizationDealVariation.id]?.let { customizationDealVariation to it }
            }

            // An offline deal variation contributes only its own name to deselected. Its nested
            // modifier groups are not examined at all.
            val dealVariationSelection = dealVariationGroup.fold(SelectionPair(selected = emptyList(), deselected = emptyList())) { acc, (customizationDealVariation, dealVariation) ->
                if (dealVariation.isOffline) {
                    acc.copy(deselected = acc.deselected + dealVariation.name)
                } else {
                    // Online deal variations recurse into their own modifier groups, which are
                    // looked up in the variation rather than the item.
                    val modifierSelections = collectModifierSelections(
                        customizationModifierGroups = customizationDealVariation.modifierGroups,
                        itemModifierGroups = dealVariation.modifierGroups
                    )

                    // The variation name comes before its modifiers, e.g. selected becomes
                    // ["Combo", "Cheese"], so each modifier follows the deal it belongs to.
                    acc.copy(
                        selected = acc.selected + dealVariation.name + modifierSelections.selected,
                        deselected = acc.deselected + modifierSelections.deselected
                    )
                }
            }

            acc.copy(
                selected = acc.selected + dealVariationSelection.selected,
                deselected = acc.deselected + dealVariationSelection.deselected
            )
        }

        return dealGroupSelections
    }

    /**
     * Joins the item and variation names into a single one for UI presentation.
     *
     * @param itemName name of the currently selected item.
     * @param variationName variation name of the currently selected item.
     * @param modifiers list of selected modifiers of the current customization card.
     * @param dealVariations list of selected deals of the current customization card.
     */
    private fun joinItemTitle(
        itemName: String,
        variationName: String,
        modifiers: List<String>,
        dealVariations: List<String>,
    ): String {
        // Example: item "Pizza", variation "Large", modifiers ["Olives"] and no deals give "Pizza,
        // Large, Olives".
        return buildList<String> {
            add(itemName)
            // A blank variation name is left out so the title never holds an empty segment such as
            // "Pizza, , Olives".
            if (variationName.isNotBlank()) add(variationName)
            addAll(modifiers)
            addAll(dealVariations)
        }.joinToString(", ")
    }

    /**
     * Joins the modifiers and deal variation names into a single one for UI presentation.
     *
     * @param modifiers list of modified modifiers of the current customization card.
     * @param dealVariations list of modified deals of the current customization card.
     */
    private fun joinModifierNames(
        modifiers: List<String>,
        dealVariations: List<String>,
    ): String {
        // If both lists are empty this returns an empty string.
        return buildList {
            addAll(modifiers)
            addAll(dealVariations)
        }.joinToString(", ")
    }

    /**
     * Maps the index to ordinal for the UI.
     *
     * @param numberOfCustomizations available customization cards.
     * @param index index of the current customization card.
     */
    private fun customizationCardTitle(
        numberOfCustomizations: Int,
        index: Int,
    ): LocalizedText {
        // Numbering is 1-based and shown only when there are several cards. For example, with 3
        // cards, index 0 gives "1. " followed by the resource title.
        return if (numberOfCustomizations > 1) {
            LocalizedText.format(
                formatter = "${index + 1}. %s",
                arguments = arrayOf(
                    MessageArgument.ResourceArgument(MenuStrings.menu_product_customization_card_title)
                )
            )
        } else {
            // A single card shows the plain title with no number.
            LocalizedText.resource(MenuStrings.menu_product_customization_card_title)
        }
    }
}
