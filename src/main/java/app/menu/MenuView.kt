/*
 * Display contract for the menu screen: navigation icon, a menu layout chosen by store type, and
 * banners set by NonOverrideDataBinder and IntentDataBinder.
 */
package app.menu

import app.basket.DisplayMenu

interface MenuView {

    fun setNavigationIcon(iconRes: Int)
    fun showCollectionMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun showGroceryMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun showRestaurantMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun showDineInBanner()
    fun showReorderBanner()
    fun showReorderLocationError(restaurantDisplayName: String)
    fun showGroupOrderBanner()
    fun showDeepLinkedMenu()
}
