/*
 * Function object forwarding a category and its checked state to the fragment's filterSelected,
 * used as the sub-category bar's filter callback.
 */
package com.renvalio.menu.ui

import app.basket.DisplayCategory

internal class FilterSelectedHandler(
    private val fragment: MenuCategoryFragment,
) : (DisplayCategory, Boolean) -> Unit {

    override fun invoke(category: DisplayCategory, isChecked: Boolean) =
        fragment.filterSelected(category, isChecked)
}
