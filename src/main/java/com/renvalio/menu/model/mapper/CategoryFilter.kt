package com.renvalio.menu.model.mapper

import basket.DomainMenu
import app.basket.DisplayCategory
import app.basket.DisplayItems

/**
 * Filter out categories that are not in menu
 */
class CategoryFilter() {

    fun filterCategories(
        filterOfflineCategories: Boolean,
        displayItems: DisplayItems?,
        domainMenu: DomainMenu,
        displayCategories: List<DisplayCategory>
    ): List<DisplayCategory> {
        // Offline filtering applies only when display items are present. Otherwise categories are
        // filtered by their own items.
        return if (filterOfflineCategories && displayItems != null) {
            //Take all categories where there are available products to render them
            val onlineProductIds =
                displayItems.items.filterNot { it.isOffline }
                    .map { it.id }
                    .toSet()
            // A category counts as online if at least one of its product ids belongs to an online
            // item.
            val onlineCategoryIds =
                domainMenu.categories
                    .filter { it.itemIds.intersect(onlineProductIds).isNotEmpty() }
                    .map { it.id }
                    .toSet()
            // If no category has an online product, every category is kept rather than showing an
            // empty menu.
            if (onlineCategoryIds.isNotEmpty()) {
                displayCategories.filter { it.id in onlineCategoryIds }
            } else {
                displayCategories
            }
        } else {
            //Take all categories where there are available products to render them
            displayCategories.filter {
                it.itemIds.isNotEmpty()
            }
        }
    }
}
