package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import binding.ItemBinder
import app.basket.DisplayItem.ProductDetails.DisclaimerModel
import productdetails.Disclaimer
import resources2.R
import ui.AppBottomSheet

internal class ProductDetailsDisclaimerViewHolder(
    itemView: View,
) : BaseItemSelectorViewHolder(itemView),
    ItemBinder<DisclaimerModel> {
    /**
     * The inflated layout must contain a ComposeView with this id; if it is missing or of another
     * type, creating the holder fails.
     */
    private val composeView: ComposeView =
        itemView.findViewById(R.id.itemSelectorProductDetailsItem)

    override fun show(data: DisclaimerModel) {
        // Every bind replaces the whole composition with one for the new model.
        composeView.setContent {
            AppBottomSheet {
                Surface {
                    Disclaimer(data)
                }
            }
        }
    }
}
