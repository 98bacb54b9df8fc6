/*
 * LandingPageViewBinder drives this interface. Each menu bind calls one of the three show methods
 * and then setRestaurantDisplayName, each tray bind calls one tray method, and an intent calls at
 * most one of the two intent methods.
 */
package com.renvalio.menu.ui

import app.basket.DisplayBasketTray
import app.basket.DisplayMenu
import app.basket.DisplayTopUpOverlay

/** What the menu's landing page shows as LandingPageViewBinder binds the menu, its basket tray and its intent. */
interface LandingPageView {
    /**
     * All three layouts take the same arguments; hasFooterCategory is true when the menu's alcohol
     * license id is not empty.
     */
    fun showCategoryList(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun showItemsList(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun showCategoryGrid(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
    fun refreshMenu()
    fun showNavigationIcon(iconRes: Int)
    fun hideNavigationIcon()
    fun setRestaurantDisplayName(restaurantDisplayName: String)
    /**
     * The basket tray composables also use this as their button's click handler.
     */
    fun openBasketFromReorder()
    fun joinGroupOrderFromIntent()
    fun showBasketTray(displayBasketTray: DisplayBasketTray)
    fun showCompactBasketTray(displayBasketTray: DisplayBasketTray)
    fun hideBasketTray()
    fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay)
}
