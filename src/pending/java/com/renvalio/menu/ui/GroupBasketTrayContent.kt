/*
 * Renders the basket tray container for a group basket, with every callback dispatching a
 * view-model event rather than calling fragment methods directly.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import app.basket.DisplayBasketTray
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer
import app.basket.event.BlankEvent
import app.basket.event.ConfettiShownEvent
import app.basket.event.StopEvent

class GroupBasketTrayContent(
    private val tray: DisplayBasketTray,
    private val fragment: MenuLandingPageFragment
) {

    @Composable
    fun renderGroupBasketTray() {
        // Unlike the single-basket tray, showing the basket here sends a blank event instead of
        // refreshing the tray.
        BasketTrayContainer(
            tray = tray,
            {
                // Passed by position as the first callback, this sends a stop event.
                fragment.viewModel.dispatchUiEvent(StopEvent)
            },
            onShowBasket = {
                fragment.viewModel.dispatchUiEvent(BlankEvent)
            },
            onConfettiShown = {
                fragment.viewModel.dispatchUiEvent(ConfettiShownEvent)
            }
        )
    }

}
