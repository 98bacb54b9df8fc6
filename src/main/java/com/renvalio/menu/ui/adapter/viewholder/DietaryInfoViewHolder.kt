/*
 * Binds a dietary-info model into the Compose view of a list row. It wraps the DietaryInfo
 * composable in the app's bottom-sheet container and a Surface.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.basket.DisplayItem.ProductDetailsModels.DietaryInfoModel
import bottomsheet.AppBottomSheet
import app.menu.item.ItemView
import com.renvalio.menu.R
import productdetails.DietaryInfo

internal class DietaryInfoViewHolder(
    itemView: View,
) : BaseItemSelectorViewHolder(itemView),
    ItemView<DietaryInfoModel> {

    private val composeView: ComposeView = itemView.findViewById(R.id.itemSelectorProductDetailsItem)

    /**
     * Each call replaces the whole composition with one built from the new data. No composition
     * strategy is set here.
     */
    override fun show(data: DietaryInfoModel) {
        composeView.apply {
            setContent {
                AppBottomSheet {
                    Surface {
                        DietaryInfo(dietaryInfoModel = data)
                    }
                }
            }
        }
    }
}
