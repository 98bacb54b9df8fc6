package model

import app.menu.CrossSellItem

/** A cross-sell's title and items; a separate one shows apart from the basket, with its lower corners squared. */
data class DisplayCrossSell(val title: String?, val items: List<CrossSellItem>, val isSeparate: Boolean)
