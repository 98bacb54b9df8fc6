package basket

import app.basket.Eligible

/**
 * The menu's offers as the item selector prices them: the offer messages of each item, variation or
 * category by its id, and the prices that the offers set, by item or variation id.
 */
data class ItemAndCategoryOfferMessages(
    val itemOfferMessages: Map<String, List<Eligible>>,
    val categoryOfferMessages: Map<String, List<PriceEntry>>,
)

/** A price an offer sets: an item's (with whether its variations cost different prices under it) or a variation's. */
sealed class PriceEntry {
    abstract val priceAfterDiscount: Double

    data class ItemEntry(override val priceAfterDiscount: Double, val hasOtherPrices: Boolean) : PriceEntry()

    data class VariationEntry(override val priceAfterDiscount: Double) : PriceEntry()
}

/** An item's price to show and, under an offer, its price before the offer. */
data class CategoryItemPrices(val price: Double, val categoryPrice: Double?)

object ItemPricing {
    /**
     * The item's price under its offer, with its price before the offer; without an offer the
     * item's own price and no offer price. The flag: its variations cost different prices under the offer.
     */
    fun getItemPrices(categoryOfferMessages: Map<String, List<PriceEntry>>?, itemId: String, price: Double): Pair<CategoryItemPrices, Boolean> {
        val entry = categoryOfferMessages?.get(itemId)?.filterIsInstance<PriceEntry.ItemEntry>()?.firstOrNull()
        return CategoryItemPrices(entry?.priceAfterDiscount ?: price, entry?.let { price }) to (entry?.hasOtherPrices == true)
    }

    /** A variation's price under its offer and its price before the offer (null without one). */
    fun getVariationPrices(categoryOfferMessages: Map<String, List<PriceEntry>>?, variationId: String, price: Double): Pair<Double, Double?> {
        val entry = categoryOfferMessages?.get(variationId)?.filterIsInstance<PriceEntry.VariationEntry>()?.firstOrNull() ?: return price to null
        return entry.priceAfterDiscount to price
    }
}
