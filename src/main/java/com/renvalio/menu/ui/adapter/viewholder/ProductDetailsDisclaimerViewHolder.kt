/*
 * Renders a disclaimer row of the product details list. Each call to show sets the content of the
 * ComposeView found in the item layout, wrapping Disclaimer(data) in AppBottomSheet and a Surface.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.menu.item.ItemView
import app.basket.DisplayItem.ProductDetailsModels.DisclaimerModel
import productdetails.Disclaimer
import resources2.R
import bottomsheet.AppBottomSheet

internal class ProductDetailsDisclaimerViewHolder(
    itemView: View,
) : BaseItemSelectorViewHolder(itemView),
    ItemView<DisclaimerModel> {
    private val composeView: ComposeView =
        itemView.findViewById(R.id.itemSelectorProductDetailsItem)

    override fun show(data: DisclaimerModel) {
        // setContent replaces any earlier composition, so rebinding this holder shows only the
        // latest DisclaimerModel.
        composeView.setContent {
            AppBottomSheet {
                Surface {
                    Disclaimer(data)
                }
            }
        }
    }
}
