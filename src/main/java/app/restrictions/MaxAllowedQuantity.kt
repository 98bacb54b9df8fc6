package app.restrictions

import app.basket.Restriction2

/** How many of the item one order may hold, or 0 when the item has no limit. */
fun maxAllowedQuantity(restriction: Restriction2): Int = when (restriction) {
    is Restriction2.Restricted -> restriction.max
    Restriction2.NotRestricted -> 0
}
