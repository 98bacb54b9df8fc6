package uifactories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.basket.DisplayCategory
import app.menu.CategoryOffer
import designsystem.AppBottomSheet
import widget.ItemCategory

/** A category's row (the first commit's [ItemCategory]: its name, offer and description), above its items or, when it opens, as the category itself. */
class ItemCategoryUiFactory {
    fun bind(view: ComposeView, category: DisplayCategory, onClick: (() -> Unit)?) {
        val offerText = when {
            category.hasBogof -> view.resources.getString(com.renvalio.menu.R.string.menunav_category_offer_bogof)
            category.hasBogohp -> view.resources.getString(com.renvalio.menu.R.string.menunav_category_offer_bogohp)
            else -> ""
        }
        view.setContent {
            AppBottomSheet {
                ItemCategory(
                    displayCategory = category,
                    categoryOffer = CategoryOffer(offerText, isExclusive = false),
                    isSelected = category.isSelected,
                    isPlus = false,
                    modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
                )
            }
        }
    }
}

/** The in-basket look of the landing page's item cards; the cards show the item alone for now. */
class ProductInBasketUiFactory
