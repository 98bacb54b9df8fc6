/*
 * Picks the price to show for a complex item when an offer covers only some of its variations.
 * Variations with a matching variation-level discount count as qualified. The cheapest qualified
 * variation gets the item-level offer through ItemPriceCalculator, and that result is kept only if
 * it is no higher than the cheapest variation overall; otherwise the item's own price is used.
 */
package pricing

import basket.DomainMenuItem
import basket.DomainVariation
import app.basket.Eligible
import app.basket.Offer

import java.util.LinkedHashMap

class ComplexItemPriceCalculator(
    private val calculatePriceForItem: ItemPriceCalculator,
    private val getItemLevelDiscountsForVariation: ItemLevelDiscountsProvider,
) {

    fun getComplexItemPrice(
        menuItem: DomainMenuItem,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
    ): Double {
        // Qualified variations are keyed by id so that the sorted list below can be filtered by
        // membership.
        val qualifiedVariationsIdsToVariations = menuItem.variations
            .filter { hasOfferMessage(idsToOfferMessages, it, displayItemSelectorItemLevelDiscount.offerId) }
            .associateBy { it.id }
        // Sorts all variations, not only the qualified ones, in ascending price order; sortedWith
        // is stable, so equal prices keep their menu order.
        val sortedVariationsIdsToVariations = menuItem.variations.sortedWith(VariationPriceComparator())

        val qualifiedVariationWithLowestPrice = sortedVariationsIdsToVariations
            .filter { qualifiedVariationsIdsToVariations.containsKey(it.id) }
            .firstOrNull()
        val variationWithLowestPrice = sortedVariationsIdsToVariations.firstOrNull()

        return getQualifiedPrice(
            qualifiedVariationWithLowestPrice,
            variationWithLowestPrice,
            displayItemSelectorItemLevelDiscount,
            menuItem.price
        )
    }

    // The discounted price of the cheapest qualified variation is used only if it
    // does not exceed the price of the cheapest variation overall.
    private fun getQualifiedPrice(
        qualifiedVariationWithLowestPrice: DomainVariation?,
        variationWithLowestPrice: DomainVariation?,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
        itemPrice: Double,
    ) = if (qualifiedVariationWithLowestPrice != null && variationWithLowestPrice != null) {
        val priceAfterDiscount = calculatePriceForItem.calculatePrice(
            displayItemSelectorItemLevelDiscount,
            qualifiedVariationWithLowestPrice.price
        )
        // Example: A costs 5.00 and is not qualified, B costs 6.00 and is qualified. 20% off B
        // gives 4.80, which is not above 5.00, so 4.80 is shown; 10% off gives 5.40, so the item
        // price is shown instead.
        if (priceAfterDiscount <= variationWithLowestPrice.price) {
            priceAfterDiscount
        } else {
            itemPrice
        }
    } else {
        itemPrice
    }

    private fun hasOfferMessage(
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        variation: DomainVariation,
        offerId: String,
    ) = getItemLevelDiscountsForVariation.getItemLevelDiscounts(idsToOfferMessages, variation, offerId).firstOrNull() != null

    class VariationPriceComparator : Comparator<DomainVariation> {
        override fun compare(o1: DomainVariation, o2: DomainVariation): Int {
            return compareValues(o1.price, o2.price)
        }
    }
}
