package app.basket

import text.LocalizedText

/** A menu category as the menu shows it: a tab of the category bar and the ids of its items. */
data class DisplayCategory(
    val id: String,
    val name: LocalizedText,
    val isSelected: Boolean,
    val description: String,
    val hasBogof: Boolean,
    val hasBogohp: Boolean,
    val itemsAddedToBasketCount: Int,
    val itemIds: List<String>,
    val imageUrl: String?,
    val offerMessage: ItemSelectorItemOfferResult,
    val relatedItemIds: List<String>,
    val isVisible: Boolean,
    val isCarousel: Boolean,
)

/** The offer a category or item carries, as the item selector and the menu show it. */
sealed class ItemSelectorItemOfferResult {
    data object ItemSelectorItemNoneResult : ItemSelectorItemOfferResult()
    data class GenericOffer(val eligible: Boolean) : ItemSelectorItemOfferResult()
    data class OfferNotice(val eligible: Boolean) : ItemSelectorItemOfferResult()
    data class FreeItemOffer(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean) : ItemSelectorItemOfferResult()
    data class BogofOffer(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean) : ItemSelectorItemOfferResult()
    data class ItemDiscountValueOffer(
        val discountAmount: Int,
        val offerId: String,
        val maxRedemptionsPerCustomer: Int?,
        val isExclusiveOffer: Boolean,
    ) : ItemSelectorItemOfferResult()
    data class ItemDiscountPercentOffer(
        val discountPercentage: Int,
        val offerId: String,
        val maxRedemptionsPerCustomer: Int?,
        val isExclusiveOffer: Boolean,
    ) : ItemSelectorItemOfferResult()
}
