/*
 * Same tray as BasketTrayContent, with stop and confetti-shown events on open and close, but
 * selecting an item sends a blank event to the view model instead of showing the basket.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.basket.event.BlankEvent
import app.basket.event.ConfettiShownEvent
import app.basket.event.StopEvent
import app.basket.DisplayBasketTray
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer

class BasketTrayForGroupContent(
    private val basket: DisplayBasketTray,
    private val fragment: MenuCategoryFragment,
) {
    @Composable
    fun content() {
        BasketTrayContainer(
            basket = basket,
            onOpen = remember(fragment) { { onBasketOpen(fragment) } },
            onItemSelected = remember(fragment) { { onBasketItemSelected(fragment, it) } },
            onClose = remember(fragment) { { onBasketClose(fragment) } },
        )
    }

    private fun onBasketOpen(fragment: MenuCategoryFragment) =
        fragment.fragmentViewModel.dispatchUiEvent(StopEvent)

    /**
     * The selected tray argument is unused; every selection dispatches the same BlankEvent.
     */
    private fun onBasketItemSelected(
        fragment: MenuCategoryFragment,
        basketTray: DisplayBasketTray
    ) = fragment.fragmentViewModel.dispatchUiEvent(BlankEvent)

    private fun onBasketClose(fragment: MenuCategoryFragment) =
        fragment.fragmentViewModel.dispatchUiEvent(ConfettiShownEvent)
}
