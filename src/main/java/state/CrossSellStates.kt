package state

import app.basket.BadgeLayout
import model.DisplayCrossSell

/** The cross-sell as CrossSellKt draws it: its items, where it shows, and one state per item, in item order. */
data class CrossSellUiState(
    val displayCrossSell: DisplayCrossSell,
    val displayType: BadgeLayout,
    val itemStates: List<CrossSellItemUiState>,
)

/** One cross-sell card: its price, the line under it (the description, else the tags), and whether its add button is off. */
data class CrossSellItemUiState(val price: String, val description: String, val tags: List<String>?, val isDisabled: Boolean)
