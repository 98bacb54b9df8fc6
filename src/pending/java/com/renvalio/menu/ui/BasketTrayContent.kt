/*
 * Renders the basket tray and maps its three callbacks: opening sends a stop event, closing sends
 * a confetti-shown event, and selecting an item makes the fragment show the basket.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.basket.event.ConfettiShownEvent
import app.basket.event.StopEvent
import app.basket.DisplayBasketTray
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayContainer

class BasketTrayContent(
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
     * The selected tray argument is ignored; the fragment shows the basket whatever item was
     * picked.
     */
    private fun onBasketItemSelected(
        fragment: MenuCategoryFragment,
        basketTray: DisplayBasketTray
    ) = fragment.showBasket()

    private fun onBasketClose(fragment: MenuCategoryFragment) =
        fragment.fragmentViewModel.dispatchUiEvent(ConfettiShownEvent)
}
