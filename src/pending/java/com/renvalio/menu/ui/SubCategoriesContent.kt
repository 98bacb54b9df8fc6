/*
 * Composes the sub-category bar for the given categories, routing filter toggles and category taps
 * back to the fragment through handler objects.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.basket.DisplayCategory
import com.renvalio.menu.ui.subcategories.composable.SubCategoryBar

class SubCategoriesContent(
    val fragment: MenuCategoryFragment,
    val subCategories: List<DisplayCategory>,
) {

    @Composable
    fun content() {

        // Handlers are remembered per fragment, so recomposing with a new category list keeps the
        // same callback instances and the bar is not handed changed callbacks.
        val onFilterSelected = remember(fragment) { FilterSelectedHandler(fragment) }
        val onCategorySelected = remember(fragment) { CategorySelectedHandler(fragment) }

        SubCategoryBar(
            subCategories = subCategories,
            onFilterSelected = onFilterSelected,
            onCategorySelected = onCategorySelected,
            modifier = Modifier,
        )
    }
}
