package app.basket

import kotlinx.parcelize.Parcelize

/**
 * A tap on a menu item that acts on it: view it, add it, its actions or options, or a list of
 * items. Taps like these are stopped while the menu is offline (`ItemsNavigator`).
 */
sealed class MenuAction : DisplayMenuOriginBase() {
    @Parcelize
    data class ViewItems(val menuItem: MenuItem2.ShowcaseItem, val index: Int, val menuOriginTracking: ShowcaseType) : MenuAction()

    @Parcelize
    data class AddToBasket(val menuItem: MenuItem2.ShowcaseItem, val index: Int, val menuOriginTracking: ShowcaseType) : MenuAction()

    @Parcelize
    data class ItemActions(
        val itemId: String,
        val itemName: String,
        val price: Double,
        val categoryId: String?,
        val variationId: String,
        val labels: List<String>,
    ) : MenuAction()

    @Parcelize
    data class ItemOptions(val itemId: String, val variationId: String) : MenuAction()

    @Parcelize
    data class ItemsList(val items: List<MenuItem2.ShowcaseItem>) : MenuAction()

    @Parcelize
    data class ItemsView(val items: List<MenuItem2.ShowcaseItem>) : MenuAction()
}
