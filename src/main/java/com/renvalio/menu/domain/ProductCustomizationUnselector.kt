/*
 * Toggles one product customization on a display item selector, chosen by its position. The item
 * first goes through DisplayItemSelectorMapper. If the chosen position is already selected, every
 * UI entry is deselected and the status is reset to UNKNOWN. Otherwise, that customization's
 * variation is marked selected, its modifier and deal group quantities are taken from the
 * customization, and the status is resolved. Quantities are built per group with a running total
 * passed to RestaurantsAndFilters.countChoices, so list order affects the results, and every
 * update is made through copy calls.
 */
package com.renvalio.menu.domain

import app.basket.CustomizationStatus
import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsCustomization
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifier
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import com.renvalio.menu.network.model.ProductCustomizationsVariation
import com.renvalio.menu.network.model.ValidationStatus
import schedule.CustomizationMatcher
import schedule.RestaurantsAndFilters

class ProductCustomizationUnselector(
    private val unselectProductCustomizationUseCase: DisplayItemSelectorMapper,
    private val productCustomizationStatusResolver: CustomizationMatcher
) {
    /**
     * The index picks both the entry in productCustomizations.customizations and the entry in
     * productCustomizationsUiModel, so the code treats the two lists as aligned by position.
     */
    data class Params(
        val displayItemSelectorItem: DisplayItemSelectorItem,
        val index: Int
    )

    fun unselect(params: Params): DisplayItemSelectorItem {
        /**
         * A null customization list, or an index outside it (including a negative one), returns
         * the input item unchanged without calling the mapper.
         */
        val customization = findCustomization(params) ?: return params.displayItemSelectorItem
        val variation = customization.variation

        /**
         * Both branches build on the mapper's result, while the selection check and the status
         * resolution still read the original item.
         */
        val updated = unselectProductCustomizationUseCase.updateItemSelector(params.displayItemSelectorItem)

        val isAlreadySelected = isSelectedAt(params)

        // Choosing the customization that is already selected clears the selection.
        return if (isAlreadySelected) {
            // Deselecting leaves variations and quantities as the mapper returned them; only the
            // selection flags and the status change.
            updated.copy(
                productCustomizationsUiModel = updated.productCustomizationsUiModel.map {
                    it.copy(isSelected = false)
                },
                productCustomizationStatus = CustomizationStatus.UNKNOWN
            )
        } else {
            // Example: with three UI entries and entry 0 selected, index 2 gives flags false,
            // false, true and applies customization 2's variation.
            updated.copy(
                hasVariationError = false,
                variationHasChanged = updated.productIdInBasket != variation.id,
                variations = applyVariation(updated.variations, variation),
                productCustomizationStatus = resolveStatus(customization, params.displayItemSelectorItem.variations),
                productCustomizationsUiModel = updated.productCustomizationsUiModel.mapIndexed { idx, ui ->
                    ui.copy(isSelected = idx == params.index)
                }
            )
        }
    }

    private fun findCustomization(params: Params): ProductCustomizationsCustomization? =
        params.displayItemSelectorItem.productCustomizations?.customizations?.getOrNull(params.index)

    // A customization flagged PARTIAL stays PARTIAL; otherwise the resolver
    // decides the coverage from the item's variations.
    private fun resolveStatus(
        customization: ProductCustomizationsCustomization,
        variations: List<DisplayItemSelectorVariation>
    ) = if (customization.validationStatus == ValidationStatus.PARTIAL) {
        CustomizationStatus.PARTIAL
    } else {
        // The resolver receives the item's variations as they were before applyVariation ran.
        productCustomizationStatusResolver.checkAvailability(customization.variation, variations)
    }

    private fun isSelectedAt(params: Params): Boolean {
        val currentlySelectedIndex = params.displayItemSelectorItem.productCustomizationsUiModel
            .indexOfFirst { it.isSelected }
        // indexOfFirst gives -1 when nothing is selected. That never matches, because
        // findCustomization already rejected negative indexes, so in that case the customization
        // gets selected.
        return currentlySelectedIndex == params.index
    }

    /**
     * Only the variation whose id matches the customization's is marked selected and updated; the
     * others are returned as they are, including their isSelected flags.
     */
    private fun applyVariation(
        variations: List<DisplayItemSelectorVariation>,
        customizationsVariation: ProductCustomizationsVariation
    ): List<DisplayItemSelectorVariation> =
        variations.map { variation ->
            if (variation.id == customizationsVariation.id) {
                variation.copy(
                    isSelected = true,
                    modifierGroups = updateModifierGroups(
                        variation.modifierGroups,
                        customizationsVariation.modifierGroups
                    ),
                    dealGroups = updateDealGroups(
                        variation.dealGroups,
                        customizationsVariation.dealGroups
                    )
                )
            } else {
                variation
            }
        }

    private fun updateModifierGroups(
        modifierGroups: List<DisplayModifierGroup>,
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?
    ): List<DisplayModifierGroup> = modifierGroups.map { modifierGroup ->
        val customizationGroup =
            customizationModifierGroups?.find { it.id == modifierGroup.id }
        // Groups that the customization names and that are not auto-selected take their quantity
        // and modifiers from it; any other group keeps its existing modifiers and quantity.
        if (customizationGroup != null && !modifierGroup.isAutoSelected) {
            modifierGroup.copy(
                quantity = countModifierGroupChoices(customizationGroup, modifierGroup),
                isAutoSelected = false,
                modifiers = updateModifiers(
                    modifierGroup.modifiers,
                    customizationGroup.modifiers,
                    modifierGroup.maxChoices
                )
            )
        } else {
            // Both branches clear isAutoSelected, so every group leaves this method with the flag
            // false.
            modifierGroup.copy(
                isAutoSelected = false
            )
        }
    }

    private fun updateModifiers(
        modifiers: List<DisplayModifier>,
        customizationModifiers: List<ProductCustomizationsModifier>,
        groupMaxChoices: Int
    ): List<DisplayModifier> {
        // Running total of choices already given in this group. It is passed as group, so each
        // modifier is computed against what the earlier ones in display order took.
        var groupChoicesCounted = 0

        return modifiers.map { modifier ->
            val customizationModifier =
                customizationModifiers.find { it.id == modifier.id }
            // Modifiers that are unmatched or offline keep their current quantity and add nothing
            // to the running total.
            if (customizationModifier != null && !modifier.isOffline) {
                val updatedChoices =
                    RestaurantsAndFilters.countChoices(
                        min = customizationModifier.quantity,
                        max = modifier.maxChoices,
                        maxGroup = groupMaxChoices,
                        group = groupChoicesCounted
                    )
                groupChoicesCounted += updatedChoices

                modifier.copy(
                    quantity = updatedChoices
                )
            } else {
                modifier
            }
        }
    }

    private fun countModifierGroupChoices(
        customizationsModifierGroup: ProductCustomizationsModifierGroup,
        modifierGroup: DisplayModifierGroup
    ): Int {
        // Sums the group quantity in the customization's modifier order, skipping ids that are
        // missing or offline in the display group, and passes the sum so far as group.
        var choices = 0
        customizationsModifierGroup.modifiers.forEach { customizationsModifier ->
            modifierGroup.modifiers.find {
                it.id == customizationsModifier.id && !it.isOffline
            }?.let {
                choices += RestaurantsAndFilters.countChoices(
                    min = customizationsModifier.quantity,
                    max = it.maxChoices,
                    maxGroup = modifierGroup.maxChoices,
                    group = choices
                )
            }
        }
        return choices
    }

    private fun updateDealGroups(
        dealGroups: List<DealGroup>,
        customizationDealGroups: List<ProductCustomizationsDealGroup>?
    ): List<DealGroup> = dealGroups.map { dealGroup ->
        val customizationDealGroup =
            customizationDealGroups?.find { it.id == dealGroup.id }
        // Same rule as for modifier groups: matched, non-auto-selected deal groups get new
        // quantities and variations, and all deal groups come out with isAutoSelected false.
        if (customizationDealGroup != null && !dealGroup.isAutoSelected) {
            dealGroup.copy(
                quantity =
                    countDealGroupChoices(customizationDealGroup, dealGroup),
                isAutoSelected = false,
                variations = updateVariations(
                    dealGroup.variations,
                    customizationDealGroup.variations,
                    dealGroup.maxChoices
                )
            )
        } else {
            dealGroup.copy(
                isAutoSelected = false
            )
        }
    }

    private fun updateVariations(
        variations: List<DealVariation2>,
        customizationVariations: List<ProductCustomizationsVariation>,
        groupMaxChoices: Int
    ): List<DealVariation2> {
        // Running total for the deal group, passed on the same way as in updateModifiers, so
        // variation order matters.
        var groupChoicesCounted = 0

        return variations.map { variation ->
            val customizationVariation =
                customizationVariations.find { it.id == variation.id }
            if (customizationVariation != null && !variation.isOffline) {
                // For deal variations, the per-item max passed is the variation's current quantity
                // rather than a maxChoices field.
                val updatedChoices =
                    RestaurantsAndFilters.countChoices(
                        min = customizationVariation.quantity,
                        max = variation.quantity,
                        maxGroup = groupMaxChoices,
                        group = groupChoicesCounted
                    )
                groupChoicesCounted += updatedChoices

                // Each matched deal variation also has its nested modifier groups updated from the
                // customization variation's groups.
                variation.copy(
                    quantity = updatedChoices,
                    modifierGroups = updateModifierGroups(
                        variation.modifierGroups,
                        customizationVariation.modifierGroups
                    )
                )
            } else {
                // Offline or unmatched deal variations stay unchanged and do not count toward the
                // group total.
                variation
            }
        }
    }

    private fun countDealGroupChoices(
        customizationDealGroup: ProductCustomizationsDealGroup,
        dealGroup: DealGroup
    ): Int {
        // Mirrors countModifierGroupChoices for deal groups: it walks the customization's
        // variations and passes the deal group's maxChoices as maxGroup along with the running
        // sum.
        var choices = 0
        customizationDealGroup.variations.forEach { customizationVariation ->
            dealGroup.variations.find {
                it.id == customizationVariation.id && !it.isOffline
            }?.let { variation ->
                choices += RestaurantsAndFilters.countChoices(
                    min = customizationVariation.quantity,
                    max = variation.quantity,
                    maxGroup = dealGroup.maxChoices,
                    group = choices
                )
            }
        }
        return choices
    }
}
