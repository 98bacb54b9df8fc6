/*
 * Binds DisplayBasketTray values to a recording fake tray and checks which view calls
 * BasketTrayViewBinder makes, and in what order. An empty basket is expected to hide the tray,
 * followed by the top-up banner when an overlay is given. A basket with items should show the
 * collapsed tray, or the expanded one in a group order.
 */
package viewbinders

import app.basket.CompletionStatus
import app.basket.DisplayBasketTray
import app.basket.DisplayTopUpOverlay
import app.basket.OfferState
import app.menu.BasketTrayView
import org.junit.Assert.assertEquals
import org.junit.Test
import text.LocalizedText

class BasketTrayViewBinderTest {

    /**
     * Each view call is recorded as a short label; the top-up label carries the message, so the
     * test can see which overlay was shown.
     */
    private class Tray : BasketTrayView {
        val calls = mutableListOf<String>()
        override fun hideBasketTray() { calls += "hide" }
        override fun showCollapsedBasketTray(displayBasketTray: DisplayBasketTray) { calls += "tray" }
        override fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray) { calls += "group" }
        override fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay) { calls += "topUp:" + displayTopUpOverlay.message }
    }

    /**
     * Only the item count, the group flag and the top-up overlay vary between cases; every other
     * field is fixed.
     */
    private fun tray(items: Int, group: Boolean = false, topUp: DisplayTopUpOverlay? = null) = DisplayBasketTray(
        isLoading = false, numberOfItems = items, amount = "£12.00", title = LocalizedText.of("Basket"),
        statusMessage = LocalizedText.of(""), uiStatus = CompletionStatus.COMPLETE, showDeliveryIsAvailable = false,
        showGroupOrderButton = false, isGroupOrder = group, offerProgressBar = OfferState.OfferUnavailable,
        displayTopUpOverlay = topUp, isDroneDelivery = false, showPriceInTheNextLine = false,
    )

    /**
     * A new Tray is made for each bind, so calls from different cases never mix.
     */
    private fun bound(tray: DisplayBasketTray) = Tray().also { BasketTrayViewBinder().bind(tray, it) }.calls

    @Test
    fun anEmptyBasketHidesTheTrayAndShowsTheTopUpBannerInItsPlace() {
        // Order is part of the check: hide must come before the top-up banner.
        assertEquals(listOf("hide"), bound(tray(0)))
        assertEquals(listOf("hide", "topUp:Add £3 more"), bound(tray(0, topUp = DisplayTopUpOverlay("Add £3 more"))))
    }

    @Test
    fun aBasketWithItemsShowsTheTrayOrTheGroupTrayInAGroupOrder() {
        assertEquals(listOf("tray"), bound(tray(2)))
        // "group" is the label for showExpandedBasketTray.
        assertEquals(listOf("group"), bound(tray(2, group = true)))
    }
}
