/*
 * Indexes menu items by each of their variation ids, so an item can be found from a variation.
 * When the feature is off the index is empty.
 */
package com.renvalio.menu.model.mapper

import basket.MenuItem2
import com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature

internal class QuantityRestrictionMapper2(
    private val menuEnableQuantityRestrictionsFeature: MenuQuantityRestrictionsFeature,
) {
    fun groupItemsByKey(items: List<MenuItem2>): Map<String, MenuItem2> {
        return if (menuEnableQuantityRestrictionsFeature.isFeatureEnabled()) {
            // toMap keeps the last item when a variation id repeats.
            items.flatMap { item -> item.variations.map { variation -> variation.id to item } }.toMap()
        } else {
            emptyMap()
        }
    }
}
