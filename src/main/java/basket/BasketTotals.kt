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
) {
    val itemCount: Int get() = numberOfItems
}

typealias BasketItemEvent = BasketTotals
