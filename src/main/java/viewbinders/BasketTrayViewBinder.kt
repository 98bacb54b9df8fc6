package viewbinders

import app.basket.DisplayBasketTray
import app.basket.DisplayTopUpOverlay
import app.basket.OfferState

/** The basket tray of the menu search as [BasketTrayViewBinder] drives it. */
interface BasketTrayView {
    fun hideBasketTray()
    fun showBasketTray(displayBasketTray: DisplayBasketTray)
    fun showBasketTrayForGroup(displayBasketTray: DisplayBasketTray)
    fun showBasketTopUpOverlayBanner(displayTopUpOverlay: DisplayTopUpOverlay)
}

/**
 * Shows the basket tray: hidden while the basket has no items, no offer and no group order button
 * (with the top-up banner in its place when there is one), the group tray in a group order, the
 * tray otherwise.
 */
class BasketTrayViewBinder {

    fun bind(displayBasketTray: DisplayBasketTray, view: BasketTrayView) {
        val isEmpty = displayBasketTray.numberOfItems == 0 &&
            displayBasketTray.offerProgressBar is OfferState.OfferUnavailable &&
            !displayBasketTray.showGroupOrderButton
        when {
            isEmpty -> {
                view.hideBasketTray()
                displayBasketTray.displayTopUpOverlay?.let(view::showBasketTopUpOverlayBanner)
            }
            displayBasketTray.isGroupOrder -> view.showBasketTrayForGroup(displayBasketTray)
            else -> view.showBasketTray(displayBasketTray)
        }
    }
}
