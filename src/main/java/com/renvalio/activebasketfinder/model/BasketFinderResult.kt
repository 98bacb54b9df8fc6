package com.renvalio.activebasketfinder.model

/** The screen of the main activity that hosts the basket finder's indicator. */
enum class BasketHost { HOME, ORDERS }

/** What the basket finder shows of the active basket's restaurant. */
data class DisplaySummary(val restaurantName: String, val logoUrl: String)

/**
 * The customer's active basket as the finder shows it, and what the finder does with it next:
 * show the indicator, open the finder sheet, open the basket's menu, or tell that it was cleared.
 */
data class BasketFinderResult(
    val basketId: String,
    val restaurantSeoName: String,
    val displaySummary: DisplaySummary,
    val numberOfItems: Int,
    val subTotal: Double,
    val action: Action = Action.SHOW_INDICATOR,
) {
    enum class Action { SHOW_INDICATOR, OPEN_FINDER, OPEN_MENU, CLEARED }

    /** The finder sheet's reading: the restaurant's name and logo, the items with their subtotal, whether to open the menu. */
    val title get() = displaySummary.restaurantName
    val logoUrl get() = displaySummary.logoUrl
    val summary get() = Summary(numberOfItems, subTotal)
    val navigation get() = Navigation(shouldOpenMenu = action == Action.OPEN_MENU)

    data class Summary(val itemCount: Int, val total: Double)
    data class Navigation(val shouldOpenMenu: Boolean)
}
