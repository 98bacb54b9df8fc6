package app.menu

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
)
