/*
 * Builds discount badges for category items, keyed by each item's first category id. Offers are
 * grouped by item category, and then by discount type, value and exclusivity. Each group gives one
 * badge whose amount is the negated sum of as many offers as the item's quantity allows. Offers
 * are not consumed, so every item reads the full groups.
 */
package com.renvalio.menu.model.mapper

import app.basket.AppBarVariant
import discount.DiscountType
import offers.CategoryItem
import offers.CategoryOffer

internal class OfferDiscountMapper() {

    private fun discountForItems(
        itemQuantity: Int,
        discountData: DiscountData,
        specificRawOffers: List<CategoryOffer>,
    ): AppBarVariant? {
        // For example, a quantity of 2 against offers of 1.5, 1.5 and 1.0 sums the first two to
        // 3.0 and returns -3.0. A zero quantity or an empty group gives no badge.
        val countOfCappedItems = minOf(itemQuantity, specificRawOffers.size)
        if (countOfCappedItems == 0) return null
        val calculatedDiscount = specificRawOffers
            .take(countOfCappedItems)
            .sumOf { it.discountAmount }
            .times(-1)

        return createDiscountByType(
            discountData.discountType,
            calculatedDiscount,
            discountData.isExclusiveOffer
        )
    }

    /**
     * Unrecognised type titles return null and are dropped by mapNotNull.
     */
    private fun createDiscountByType(
        discountType: String,
        discountValue: Double,
        isExclusiveOffer: Boolean,
    ): AppBarVariant? {
        return when (discountType) {
            DiscountType.ITEM_LEVEL_DISCOUNT.title -> {
                AppBarVariant.ItemLevelDiscount(discountValue, isExclusiveOffer)
            }

            DiscountType.FREE_ITEM.title -> {
                AppBarVariant.FreeItem(discountValue, isExclusiveOffer)
            }

            DiscountType.BOGOF.title -> {
                AppBarVariant.Bogof(discountValue, isExclusiveOffer)
            }

            else -> null
        }
    }

    private fun groupOffersByCategory(
        allCategoryOffers: List<CategoryOffer>
    ) = allCategoryOffers
        .groupBy { offer -> offer.itemCategoryId }
        .mapValues { offersByCategory ->
            offersByCategory.value.groupBy { hierarchyBlock ->
                DiscountData(
                    discountType = hierarchyBlock.discountType,
                    discountValue = hierarchyBlock.discountValue,
                    isExclusiveOffer = hierarchyBlock.tags
                        ?.contains("PARTNER_EXCLUSIVE_OFFERS") ?: false,
                )
            }
        }

    fun buildItemDiscounts(
        items: List<CategoryItem>,
        categoryOffers: List<CategoryOffer>,
    ): Map<String, List<AppBarVariant>> {
        if (categoryOffers.isEmpty() || items.isEmpty()) return emptyMap()
        val categoryOffersGroupedByCategory = groupOffersByCategory(categoryOffers)
        // first() throws if an item has no category ids. Two items that share a first category
        // overwrite each other in the map, and the later one wins.
        return items.associate { categoryItem ->
            val firstCategoryId = categoryItem.categoryIds.first()
            val categoryOffersForGroup = categoryOffersGroupedByCategory.getOrElse(firstCategoryId) { emptyMap() }
            val calculatedDiscounts = categoryOffersForGroup.mapNotNull { (discountData, offersForGroup) ->
                discountForItems(categoryItem.quantity, discountData, offersForGroup)
            }
            (firstCategoryId to calculatedDiscounts)
        }
    }
}
