package app.basket

import groupbasket.GroupSummary

/** A member's basket in a group order: their [displayBasket] and the group as it stands (null outside a group). */
data class DisplayGroupBasket(
    val displayBasket: DisplayBasket,
    val groupSummary: GroupSummary?,
)
