/*
 * Returns the first category whose item ids include the given id, or null.
 */
package com.renvalio.menu.model.mapper

import domain.Category

class CategoryFinder {

    fun findCategoryByItemId(categories: List<Category>, itemId: String): Category? =
        categories.firstOrNull { category -> category.itemIds.any { it == itemId } }
}
