package crosssell

import app.menu.CrossSellItem

/** The basket's recommendations: the plain and the branded list, either may be absent. */
data class CrossSellContentUiModel(
    val crossSell: CrossSellSection?,
    val brandedCrossSell: CrossSellSection?,
)

/** One list of recommendations with its title and what adding one does. */
data class CrossSellSection(
    val title: String?,
    val items: List<CrossSellItem>,
    val onItemAdd: (CrossSellItem) -> Unit,
)
