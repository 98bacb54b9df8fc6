/*
 * Decides whether a variation selection is required, checking the free-item info in order:
 * always-required wins, complex items depend on the selected variation, and everything else falls
 * back to isComplexDefault.
 */
package com.renvalio.menu.model.mapper

import app.basket.DisplayItemSelectorVariation
import selection.FreeItemInfo
import selection.isAlwaysRequired
import selection.isComplexItem

class VariationSelectionChecker {

    fun isVariationRequired(
        isComplexDefault: Boolean,
        selectedVariation: DisplayItemSelectorVariation?,
        domainFreeItem: FreeItemInfo,
    ): Boolean =
        when {
            isAlwaysRequired(domainFreeItem) -> true
            isComplexItem(domainFreeItem) -> resolveSelection(isComplexDefault, selectedVariation)
            else -> isComplexDefault
        }

    private fun resolveSelection(
        isComplexDefault: Boolean,
        selectedVariation: DisplayItemSelectorVariation?,
    ): Boolean =
        when {
            // Without a selection the default applies; with one, it is required only when it has
            // modifier or deal groups.
            selectedVariation == null -> isComplexDefault
            else -> selectedVariation.modifierGroups.isNotEmpty() || selectedVariation.dealGroups.isNotEmpty()
        }
}
