package app.menu.model

import basket.DomainMenu

/** The menu a group order is ordered from, as the group order screens read it: its restaurant, its id and the menu itself. */
data class MenuData(
    val domainMenu: DomainMenu,
) {
    val restaurantId: String get() = domainMenu.restaurantId
    val menuId: String get() = domainMenu.menuId
}
