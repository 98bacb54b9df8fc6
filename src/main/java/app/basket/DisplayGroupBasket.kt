package app.basket

import groupbasket.GroupSummary
import grouporder.GroupOrder

/**
 * A member's basket in a group order: their [displayBasket] and the group as it stands (null outside
 * a group), as its summary and as the group order service answers it ([groupOrder]).
 */
data class DisplayGroupBasket(
    val displayBasket: DisplayBasket,
    val groupSummary: GroupSummary?,
    val groupOrder: GroupOrder? = null,
) {
    val basket: DisplayBasket get() = displayBasket
    val restaurantId: String get() = displayBasket.restaurantId
}
