package basket

/**
 * The menu's offers as the item selector prices them: the offers of each item or variation by its
 * id, and the prices that category offers set, by item or variation id.
 */
data class ItemAndCategoryOfferMessages(
    val itemOfferMessages: Map<String, List<Any>>,
    val categoryOfferMessages: Map<String, Double>,
)

/** An item's price to show and, under a category offer, its price before the offer. */
data class CategoryItemPrices(val price: Double, val categoryPrice: Double?)

object ItemPricing {
    /**
     * The item's price under its category's offer, with its price before the offer; without an
     * offer the item's own price and no category price. The flag: a category offer prices it.
     */
    fun getItemPrices(categoryOfferMessages: Map<String, Double>?, itemId: String, price: Double): Pair<CategoryItemPrices, Boolean> {
        val offerPrice = categoryOfferMessages?.get(itemId)
        return CategoryItemPrices(offerPrice ?: price, offerPrice?.let { price }) to (offerPrice != null)
    }

    /** A variation's price under its category's offer and its price before the offer (null without one). */
    fun getVariationPrices(categoryOfferMessages: Map<String, Double>?, variationId: String, price: Double): Pair<Double, Double?> {
        val offerPrice = categoryOfferMessages?.get(variationId) ?: return price to null
        return offerPrice to price
    }
}
