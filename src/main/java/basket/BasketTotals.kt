package basket

/**
 * What the basket tray shows of a basket: whether it is being prepared, how many items it holds and
 * what they cost. The menu's mappers read it as [BasketItemEvent].
 */
data class BasketTotals(
    val isBasketPreparing: Boolean,
    val numberOfItems: Int,
    val total: Double,
    val subtotal: Double,
    val discount: Double,
    val isDiscountApplied: Boolean,
    /** What is still to spend to reach a minimum order: the basket service sets none (a small order pays a fee). */
    val valueOutstanding: Double = 0.0,
    /** Whether the basket still needs a meal item: the basket service has no meal rule. */
    val requiresMealItem: Boolean = false,
) {
    val itemCount: Int get() = numberOfItems

    val isLoading: Boolean get() = isBasketPreparing
}

typealias BasketItemEvent = BasketTotals
