package app.menu

import variation.VariationType

/** An item recommended beside the basket, with what the basket needs to add it. */
data class CrossSellItem(
    val conversationId: String,
    val itemId: String,
    val basketItemName: String,
    val displayPrice: Double,
    val recommendationName: String,
    val recommendationType: String,
    val isOfferEligible: Boolean,
    val productId: String,
    val canAddToBasket: Boolean,
    val showCalories: Boolean,
    val name: String = basketItemName,
    val price: Double = displayPrice,
    /** The recommendation the item was made from (the product, or its variation [variationType]). */
    val parentId: String = itemId,
    val variationType: VariationType? = null,
    val ingredients: String? = null,
    val description: String = "",
    /** The item's place in its carousel. */
    val position: Int = 0,
    /** An item with options to choose first opens its selector instead of being added. */
    val isComplexItem: Boolean = !canAddToBasket,
    /** An item sold only to adults: its card shows the 18+ badge. */
    val isAgeRestricted: Boolean = false,
    /** Its price is the lowest of its options': shown as "from" the price. */
    val hasFrom: Boolean = false,
) {
    val id: String get() = itemId

    /** The name the carousel's impressions report the item by. */
    val trackingName: String get() = recommendationName
}
