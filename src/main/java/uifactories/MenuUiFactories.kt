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
import app.menu.CategoryOffer
import designsystem.AppBottomSheet
import resources2.MenuStrings
import widget.ItemCategory

/**
 * A category's rows: its title above its items (the first commit's [ItemCategory]: its name, offer and
 * description), and its row of the category list ([create], drawn by `ItemCategoryViewHolder`).
 */
class ItemCategoryUiFactory {
    fun bind(view: ComposeView, category: DisplayCategory) {
        // The category's own offer message first, then the buy-one-get-one flags, then a plain "Offer".
        val offer = category.offerMessage
        val offerText = when {
            offer is ItemSelectorItemOfferResult.ItemDiscountPercentOffer -> view.resources.getString(MenuStrings.category_offer_message_for_item_level_discount,
                view.resources.getString(MenuStrings.category_offer_message_for_item_level_discount_percent, offer.discountPercentage))
            category.hasBogof -> view.resources.getString(com.renvalio.menu.R.string.menunav_category_offer_bogof)
            category.hasBogohp -> view.resources.getString(com.renvalio.menu.R.string.menunav_category_offer_bogohp)
            offer is ItemSelectorItemOfferResult.GenericOffer || offer is ItemSelectorItemOfferResult.OfferNotice -> view.resources.getString(MenuStrings.offer)
            else -> ""
        }
        view.setContent {
            AppBottomSheet {
                ItemCategory(
                    displayCategory = category,
                    categoryOffer = CategoryOffer(offerText, isExclusive = false),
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
        hideDivider = currentCategory == firstCategory,
        onClick = { onCategoryClick(category) },
    )
}

/** The in-basket look of the landing page's item cards; the cards show the item alone for now. */
class ProductInBasketUiFactory
