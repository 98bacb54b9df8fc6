package domain

import basket.ItemPricing

/** A variation's price under its category's offer, and its price before the offer (null without one). */
object ItemOfferFactory {
    data class ItemOffer(val price: Double, val priceBeforeDiscount: Double?)

    fun create(categoryMessages: Map<String, Double>?, variationId: String, price: Double): ItemOffer =
        ItemPricing.getVariationPrices(categoryMessages, variationId, price).let { (offerPrice, before) -> ItemOffer(offerPrice, before) }
}
