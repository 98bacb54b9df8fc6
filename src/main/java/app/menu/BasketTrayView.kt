/*
 * Receives the tray state that BasketTrayBinder chooses: collapsed, expanded, hidden, or a top-up
 * overlay.
 */
package app.menu

import app.basket.DisplayBasketTray
import app.basket.DisplayTopUpOverlay

/**
 *   Abstracts all basket tray related view updates.
 */
interface BasketTrayView {
    fun showCollapsedBasketTray(displayBasketTray: DisplayBasketTray)
    fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray)
    fun hideBasketTray()
    fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay)
}
