/*
 * Function object that forwards a chosen category to the fragment's categorySelected, usable
 * wherever a category callback is expected.
 */
package com.renvalio.menu.ui

import app.basket.DisplayCategory

internal class CategorySelectedHandler(
    private val fragment: MenuCategoryFragment,
) : (DisplayCategory) -> Unit {

    override fun invoke(category: DisplayCategory) = fragment.categorySelected(category)
}
