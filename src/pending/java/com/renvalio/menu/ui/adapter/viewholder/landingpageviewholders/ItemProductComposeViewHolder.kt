/*
 * Compose-based row holder that draws an item product card. The two suspend image-URI lookups are
 * fixed at construction. Each bind passes them, with the given model, to itemProduct inside
 * AppBottomSheet. Each bind also replaces the ComposeView's earlier content, so a recycled holder
 * can be rebound.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import design.AppBottomSheet
import itemproduct.itemProduct
import productmodel.ItemProductContent

class ItemProductComposeViewHolder(
    private val view: ComposeView,
    private val getDishImageUri: suspend (DishImageRequest) -> String?,
    private val getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?
) : LandingPageViewHolder(view) {

    fun bind(
        uiModel: ItemProductContent
    ) {
        view.setContent {
            AppBottomSheet {
                itemProduct(
                    itemProductContent = uiModel,
                    getTransformedImageUri = getDishImageUri,
                    getLegacyImageUri = getLegacyDishImageUri
                )
            }
        }
    }
}
