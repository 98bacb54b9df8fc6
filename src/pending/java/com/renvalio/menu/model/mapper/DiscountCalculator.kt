/*
 * Turns a flat list of category offers into per-item discount badges, spending offers as items
 * claim them. calculateItemDiscounts groups offers by product and category, and then by discount
 * type, value and exclusivity. For each item, computeDiscountsFor takes up to the item's quantity
 * from each group and sums their amounts. It then calls trimRedeemedOffers to drop the used offers
 * from the shared map. Items are processed in list order, so earlier items get first claim.
 */
package com.renvalio.menu.model.mapper

import app.basket.AppBarVariant
import discount.DiscountType
import offers.CategoryOffer

internal class DiscountCalculator() {

    /**
     * Stores the value the first time a key appears and adds to it afterwards. The LinkedHashMap's
     * insertion order keeps the results in the same order as the groups.
     */
    private fun LinkedHashMap<DiscountData, Double>.addDiscountValue(
        discountData: DiscountData,
        discountValue: Double,
    ) {
        this[discountData] = (this[discountData] ?: run {
            put(discountData, discountValue)
            return
        }) + discountValue
    }

    private fun computeDiscountsFor(
        matchCandidate: MatchCandidate,
        categoryOffersMap: LinkedHashMap<CategoryOfferKey, LinkedHashMap<DiscountData, MutableList<CategoryOffer>>>,
    ): LinkedHashMap<DiscountData, Double> {
        // compute discounts for products that have category offers
        val result = linkedMapOf<DiscountData, Double>()
        val categoryOffersForProductGrouped =
            categoryOffersMap[CategoryOfferKey(matchCandidate.productId, matchCandidate.categoryId)] ?: linkedMapOf()
        // Remove used redeemed discount offers
        val itemsToRemove = linkedMapOf<DiscountData, Int>()
        // For example, a group of three offers worth 2.0 each and a quantity of 2 adds 4.0 and
        // marks two offers as used. A quantity larger than the group is capped at the group size.
        categoryOffersForProductGrouped.forEach { (discountData, offersForGroup) ->
            val countOfCappedItems = minOf(matchCandidate.quantity, offersForGroup.size)
            for (i in 0 until countOfCappedItems) {
                result.addDiscountValue(discountData, offersForGroup[i].discountAmount)
            }
            itemsToRemove[discountData] = countOfCappedItems
        }
        trimRedeemedOffers(itemsToRemove, categoryOffersForProductGrouped)
        return result
    }

    /**
     * Unknown discount type titles give null, which the caller drops.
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

    /**
     * Replaces each group's list with the tail after its used offers, so the next item with the
     * same product and category sees only what is left. In the example above, one 2.0 offer
     * remains.
     */
    private fun trimRedeemedOffers(
        itemsToRemove: LinkedHashMap<DiscountData, Int>,
        categoryOffersForProductGrouped: LinkedHashMap<DiscountData, MutableList<CategoryOffer>>,
    ) {
        itemsToRemove.entries.forEach { (key, value) ->
            categoryOffersForProductGrouped[key].apply {
                if (this != null && size > 0 && size >= value) {
                    categoryOffersForProductGrouped[key] = subList(value, size)
                }
            }
        }
    }

    /**
     * Calculates per-item category discounts.
     *
     * Offers used by an item are removed from the shared offer map, so later items
     * with the same product and category only get the offers that are left.
     */
    fun <Item> calculateItemDiscounts(
        items: List<Item>,
        categoryOffers: List<CategoryOffer>,
        toMatchCandidate: (Item) -> MatchCandidate,
    ): List<List<AppBarVariant>> {
        // With no offers or no items, the result is an empty list rather than one empty list per
        // item.
        if (categoryOffers.isEmpty() || items.isEmpty()) return emptyList()
        val categoryOffersGroupedByCategory = categoryOffers.groupBy { CategoryOfferKey(it.productId, it.categoryId) }
        val categoryOffersMap: LinkedHashMap<CategoryOfferKey, LinkedHashMap<DiscountData, MutableList<CategoryOffer>>> =
            linkedMapOf()
        for ((key, value) in categoryOffersGroupedByCategory) {
            categoryOffersMap[key] =
                linkedMapOf<DiscountData, MutableList<CategoryOffer>>().apply {
                    // Offers tagged PARTNER_EXCLUSIVE_OFFERS form their own group, even when their
                    // type and value match untagged offers.
                    value.groupBy { hierarchyBlock ->
                        DiscountData(
                            discountType = hierarchyBlock.discountType,
                            discountValue = hierarchyBlock.discountValue,
                            isExclusiveOffer = hierarchyBlock.tags
                                ?.contains("PARTNER_EXCLUSIVE_OFFERS") ?: false,
                        )
                    }.forEach {
                        // Stored as mutable lists to match the map's value type;
                        // trimRedeemedOffers replaces these entries as items are processed.
                        this[it.key] = it.value.toMutableList()
                    }
                }
        }
        // Returns one badge list per item, in item order. Amounts are negated, so 4.0 of offers
        // becomes -4.0.
        return items.map { item ->
            val matchCandidate = toMatchCandidate(item)
            val calculatedDiscounts = computeDiscountsFor(matchCandidate, categoryOffersMap)
            calculatedDiscounts.mapNotNull { (discountData, compoundedDiscountValue) ->
                // LEARN: make the value negative to indicate that it's a discount
                createDiscountByType(discountData.discountType, -compoundedDiscountValue, discountData.isExclusiveOffer)
            }
        }
    }
}
