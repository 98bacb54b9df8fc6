/*
 * Mirrors ItemPriceCalculator for variation-level discount offers: percentage offers go to
 * PercentDiscountCalculator and value offers go to ValueDiscountCalculator. Both offer families
 * therefore get the same two-decimal rounding.
 */
package pricing

import app.basket.Offer2 as VariationOffer

class VariationPriceCalculator(
    private val getPriceAfterPercentDiscount: PercentDiscountCalculator,
    private val getPriceAfterValueDiscount: ValueDiscountCalculator,
) {

    fun calculatePrice(itemLevelDiscount: VariationOffer.DiscountOffer, price: Double): Double =
        when (itemLevelDiscount) {
            is VariationOffer.DiscountOffer.WithPercentOff ->
                getPriceAfterPercentDiscount.applyPercentDiscount(price, itemLevelDiscount.discountPercentage)
            is VariationOffer.DiscountOffer.WithValueOff ->
                getPriceAfterValueDiscount.applyValueDiscount(price, itemLevelDiscount.discountAmount)
        }
}
