package crosssell

import app.menu.CrossSellItem
import state.CrossSellItemUiState

/** The basket's recommendations: the plain and the branded list, either may be absent. */
data class CrossSellContentUiModel(
    val crossSell: CrossSellSection?,
    val brandedCrossSell: CrossSellSection?,
)

/** One list of recommendations with its title, what adding one does, and its cards' states (price, description, add button), in item order. */
data class CrossSellSection(
    val title: String?,
    val items: List<CrossSellItem>,
    val onItemAdd: (CrossSellItem) -> Unit,
    val itemStates: List<CrossSellItemUiState> = emptyList(),
)
