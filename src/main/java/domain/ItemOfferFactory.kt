package domain

import basket.ItemPricing

/** A variation's price under its offer, and its price before the offer (null without one). */
object ItemOfferFactory {
    data class ItemOffer(val price: Double, val priceBeforeDiscount: Double?)

    fun create(categoryMessages: Map<String, List<basket.PriceEntry>>?, variationId: String, price: Double): ItemOffer =
        ItemPricing.getVariationPrices(categoryMessages, variationId, price).let { (offerPrice, before) -> ItemOffer(offerPrice, before) }
}
