/*
 * Sealed row types for a menu category list: a category id, a showcase of items, or a sub-category
 * with its parent id and a selection flag.
 */
package com.renvalio.menu.domain

import app.basket.MenuItem2

sealed class MenuCategoryItem {
    data class Category(val categoryId: String) : MenuCategoryItem()
    data class Showcase(val items: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>) : MenuCategoryItem()
    data class SubCategory(
        val parentCategoryId: String,
        val subCategoryId: String,
        val isSelected: Boolean
    ) : MenuCategoryItem()
}
