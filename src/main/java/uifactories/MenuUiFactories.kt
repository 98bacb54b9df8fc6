package uifactories

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.basket.DisplayCategory
import app.basket.ItemSelectorItemOfferResult
import app.menu.OfferMessageFormatter
import designsystem.AppBottomSheet
import widget.ItemCategory

/**
 * A category's rows: its title above its items ([ItemCategory]: its name, offer and
 * description; the offer as [OfferMessageFormatter] words it), and its row of the category list
 * ([create], drawn by `ItemCategoryViewHolder`).
 */
class ItemCategoryUiFactory(private val resolveCategoryOffer: OfferMessageFormatter) {
    fun bind(view: ComposeView, category: DisplayCategory) {
        val categoryOffer = resolveCategoryOffer.formatOffer(category.offerMessage, category.hasBogof, category.hasBogohp)
        view.setContent {
            AppBottomSheet {
                ItemCategory(
                    displayCategory = category,
                    categoryOffer = categoryOffer,
                    isSelected = category.isSelected,
                    isPlus = false,
                )
            }
        }
    }

    /**
     * The category list's row of [category]: its name, its description as the preview, its items in
     * the basket, an offer tag for a buy-one-get-one category and, when [jetPlusExclusiveOfferVisible],
     * the membership tag for an exclusive offer. The list's first category has no divider above it;
     * a tap opens the category.
     */
    fun create(
        category: DisplayCategory,
        firstCategory: DisplayCategory?,
        currentCategory: DisplayCategory,
        onCategoryClick: (DisplayCategory) -> Unit,
        jetPlusExclusiveOfferVisible: Boolean,
    ): io.ItemCategory = io.ItemCategory(
        id = category.id,
        title = category.name,
        preview = category.description,
        quantity = category.itemsAddedToBasketCount,
        showQuantity = category.itemsAddedToBasketCount > 0,
        hasOffer = category.hasBogof || category.hasBogohp,
        hasExclusiveOffer = jetPlusExclusiveOfferVisible && when (val offer = category.offerMessage) {
            is ItemSelectorItemOfferResult.FreeItemOffer -> offer.isExclusiveOffer
            is ItemSelectorItemOfferResult.BogofOffer -> offer.isExclusiveOffer
            is ItemSelectorItemOfferResult.ItemDiscountValueOffer -> offer.isExclusiveOffer
            is ItemSelectorItemOfferResult.ItemDiscountPercentOffer -> offer.isExclusiveOffer
            else -> false
        },
        hideDivider = category == firstCategory,
        onClick = { onCategoryClick(category) },
    )
}

/** The in-basket look of the landing page's item cards; the cards show the item alone. */
class ProductInBasketUiFactory
