/*
 * Renders the basket tray container for a tray and wires its three callbacks to the fragment: a
 * stop event, a basket tray refresh, and a confetti-shown event.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import app.basket.DisplayBasketTray
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer
import app.basket.event.ConfettiShownEvent
import app.basket.event.StopEvent

class BasketTrayContent(private val tray: DisplayBasketTray, private val fragment: MenuLandingPageFragment) {

    @Composable
    fun renderBasketTray() {
        // The callbacks are passed by position, so their order must match the container's
        // parameters.
        BasketTrayContainer(
            tray = tray,
            { fragment.viewModel.dispatchUiEvent(StopEvent) },
            { fragment.updateBasketTray() },
            { fragment.viewModel.dispatchUiEvent(ConfettiShownEvent) }
        )
    }
}
