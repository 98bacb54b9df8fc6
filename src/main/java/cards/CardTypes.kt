package cards

/** The kinds of cards the assistant shows in a voice call. */
object CardTypes {
    const val BASKET_ITEMS_ADDED = "basket_items_added"
    const val ORDER_PLACED = "order_placed"

    /** Cards worth a celebration: something went into the basket or an order was placed. */
    fun isHighlighted(type: String): Boolean = type == BASKET_ITEMS_ADDED || type == ORDER_PLACED
}
