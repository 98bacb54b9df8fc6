package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import text.LocalizedText

/** A menu category as the menu shows it: a tab of the category bar and the ids of its items. */
@Parcelize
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
) : Parcelable

/** The offer a category or item carries, as the item selector and the menu show it; eligible as marked, or when exclusive to members; a typed offer's `offerStyle` is the text appearance its label takes (none unless given). */
sealed class ItemSelectorItemOfferResult : Parcelable, Eligible {
    override val isEligible: Boolean get() = when (this) {
        ItemSelectorItemNoneResult -> false
        is GenericOffer -> eligible
        is OfferNotice -> eligible
        is FreeItemOffer -> isExclusiveOffer
        is BogofOffer -> isExclusiveOffer
        is ItemDiscountValueOffer -> isExclusiveOffer
        is ItemDiscountPercentOffer -> isExclusiveOffer
    }
    @Parcelize data object ItemSelectorItemNoneResult : ItemSelectorItemOfferResult()
    @Parcelize data class GenericOffer(val eligible: Boolean) : ItemSelectorItemOfferResult()
    @Parcelize data class OfferNotice(val eligible: Boolean) : ItemSelectorItemOfferResult()
    @Parcelize data class FreeItemOffer(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean, val offerStyle: Int? = null) : ItemSelectorItemOfferResult()
    @Parcelize data class BogofOffer(val maxRedemptionsPerCustomer: Int?, val isExclusiveOffer: Boolean, val offerStyle: Int? = null) : ItemSelectorItemOfferResult()
    @Parcelize data class ItemDiscountValueOffer(
        val discountAmount: Int,
        val offerId: String,
        val maxRedemptionsPerCustomer: Int?,
        val isExclusiveOffer: Boolean,
        val offerStyle: Int? = null,
    ) : ItemSelectorItemOfferResult()
    @Parcelize data class ItemDiscountPercentOffer(
        val discountPercentage: Int,
        val offerId: String,
        val maxRedemptionsPerCustomer: Int?,
        val isExclusiveOffer: Boolean,
        val offerStyle: Int? = null,
    ) : ItemSelectorItemOfferResult()
}
