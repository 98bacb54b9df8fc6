/*
 * Shows an energy label section of the product details by composing EnergyLabel into the item's
 * ComposeView whenever show is called. The click callback given at construction is passed straight
 * into EnergyLabel, and this holder never invokes it itself.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.menu.item.ItemView
import app.basket.DisplayItem.ProductDetailsModels.EnergyProductSheetModel
import productdetails.EnergyLabel
import resources2.R
import bottomsheet.AppBottomSheet

internal class ProductDetailsEnergyLabelProductSheetSectionViewHolder(
    itemView: View,
    private val onEnergyLabelProductSheetSectionClicked: (String,String) -> Unit,
) :
    BaseItemSelectorViewHolder(itemView),
    ItemView<EnergyProductSheetModel> {

    private val composeView: ComposeView =
        itemView.findViewById(R.id.itemSelectorProductDetailsItem)
    override fun show(data: EnergyProductSheetModel) {
        composeView.setContent {
            AppBottomSheet {
                Surface {
                    EnergyLabel(data, onEnergyLabelProductSheetSectionClicked)
                }
            }
        }
    }

}
