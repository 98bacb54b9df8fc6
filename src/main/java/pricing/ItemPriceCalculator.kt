/*
 * Applies an item-level discount offer to a price by its kind: percentage offers go to
 * PercentDiscountCalculator and value offers go to ValueDiscountCalculator. The when has no else
 * branch, so a new DiscountOffer subtype needs a branch here.
 */
package pricing

import app.basket.Offer

class ItemPriceCalculator(
    private val getPriceAfterPercentDiscount: PercentDiscountCalculator,
    private val getPriceAfterValueDiscount: ValueDiscountCalculator,
) {

    fun calculatePrice(itemLevelDiscount: Offer.DiscountOffer, price: Double): Double =
        when (itemLevelDiscount) {
            is Offer.DiscountOffer.WithPercentOff ->
                getPriceAfterPercentDiscount.applyPercentDiscount(price, itemLevelDiscount.discountPercentage)
            is Offer.DiscountOffer.WithValueOff ->
                getPriceAfterValueDiscount.applyValueDiscount(price, itemLevelDiscount.discountAmount)
        }
}
