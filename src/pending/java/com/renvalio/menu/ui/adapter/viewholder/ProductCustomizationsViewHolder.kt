/*
 * Binds a list of customization cards by composing productCustomizationCarousel into the
 * ComposeView, which is also this holder's root view.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import binding.ItemVariationBinder
import com.renvalio.menu.ui.adapter.composable.productCustomizationCarousel
import customization.CustomizationCard

internal class ProductCustomizationsViewHolder(
    private val composeView: ComposeView
) : BaseItemSelectorViewHolder(composeView),
    ItemVariationBinder {

    /**
     * The carousel decides which Int reaches onClickListener. Each call replaces the earlier
     * composition.
     */
    override fun showCustomizations(uiModel: List<CustomizationCard>, onClickListener: (Int) -> Unit) {
        composeView.setContent {
            productCustomizationCarousel(uiModel, onClickListener)
        }
    }
}
