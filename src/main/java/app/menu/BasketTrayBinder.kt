/*
 * Decides from one DisplayBasketTray whether the basket tray is hidden, collapsed or expanded, and
 * drives a BasketTrayView to match.
 */
package app.menu

import app.basket.DisplayBasketTray
import app.basket.OfferState

/**
 *   Responsible for rendering [DisplayBasketTray] based on data.
 *   View Presenter.
 */
class BasketTrayBinder {

    fun bindBasketTray(displayBasketTray: DisplayBasketTray, ownerView: BasketTrayView) {
        // The tray hides only when all three hold: no items, no offer progress and no group order
        // button.
        val shouldHideBasketTray = with(displayBasketTray) {
            numberOfItems == 0
                    && offerProgressBar is OfferState.OfferUnavailable
                    && showGroupOrderButton.not()
        }

        if (shouldHideBasketTray) {
            ownerView.hideBasketTray()
            // The top-up overlay is shown only on this hidden path, and only when one is present.
            displayBasketTray.displayTopUpOverlay?.let {
                ownerView.showTopUpOverlay(it)
            }
        } else {
            renderBasketTray(displayBasketTray, ownerView)
        }
    }

    private fun renderBasketTray(displayBasketTray: DisplayBasketTray, ownerView: BasketTrayView) =
        when (displayBasketTray.isGroupOrder) {
            true -> ownerView.showExpandedBasketTray(displayBasketTray)
            false -> ownerView.showCollapsedBasketTray(displayBasketTray)
        }

}
