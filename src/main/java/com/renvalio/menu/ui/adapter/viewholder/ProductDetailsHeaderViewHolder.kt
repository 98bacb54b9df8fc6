/*
 * Draws the product details header. Each call to show composes ProductDetailsHeader inside
 * AppBottomSheet and a rounded Surface in the item's ComposeView. Image URIs come from the
 * injected DishImageProvider through a method reference, header actions go to
 * ProductDetailsHeaderActions, and energy label log events go to onLogEvent. The large-screen flag
 * is worked out during composition from the hosting activity's window size class.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.menu.item.ItemView
import com.renvalio.imageprovider.DishImageProvider
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import menu.productdetails.header.ProductDetailsHeader
import productdetails.ProductDetailsHeaderActions
import energylabel.EnergyLabelLogEvent
import resources2.R
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.AppTheme
import bottomsheet.AppBottomSheet
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

internal class ProductDetailsHeaderViewHolder(
    itemView: View,
    private val imageProvider: DishImageProvider,
    private val interactionEvents: ProductDetailsHeaderActions,
    private val onLogEvent: (EnergyLabelLogEvent) -> Unit,
) : BaseItemSelectorViewHolder(itemView),
    ItemView<ProductDetailsHeaderModel> {

    private val composeView: ComposeView =
        itemView.findViewById(R.id.itemSelectorProductDetailsItem)

    override fun show(data: ProductDetailsHeaderModel) {
        composeView.setContent {
            AppBottomSheet {
                // The !! throws if no activity is provided to this composition, and
                // calculateWindowSizeClass needs one.
                val activity = LocalActivity.current!!
                // Medium and Expanded widths both count as large. A window narrower than 600dp is
                // Compact and gives false.
                val isLargeScreen = (calculateWindowSizeClass(activity).widthSizeClass != WindowWidthSizeClass.Compact)
                // The two positional values fill topStart and topEnd, so only the top corners get
                // the medium radius and the bottom corners stay square.
                Surface(
                    shape = RoundedCornerShape(
                        AppTheme.dimensions.radius.medium,
                        AppTheme.dimensions.radius.medium
                    )
                ) {
                    ProductDetailsHeader(
                        data,
                        imageProvider::dishImageUri,
                        interactionEvents,
                        isLargeScreen,
                        onLogEvent,
                    )
                }
            }
        }
    }
}
