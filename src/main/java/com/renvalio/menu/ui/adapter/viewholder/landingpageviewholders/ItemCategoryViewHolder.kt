/*
 * Renders an ItemCategory in a RecyclerView row by setting Compose content on its ComposeView;
 * each bind replaces earlier content with ItemListCategory inside AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import designsystem.AppBottomSheet
import io.ItemCategory
import evdator.ItemListCategory

data class ItemCategoryViewHolder(private val compose: ComposeView) :
    LandingPageViewHolder(compose) {

    fun bind(data: ItemCategory) {
        compose.setContent {
            AppBottomSheet {
                ItemListCategory(data = data)
            }
        }
    }
}
