package model

/** An order's restaurant as its details show it: its id and names, its brand (if any), and whether the order was cancelled. */
data class DisplayMenu(
    val restaurantId: String,
    val restaurantName: String?,
    val displayName: String,
    val brandKey: String?,
    val brandName: String?,
    val isCancelled: Boolean,
)
