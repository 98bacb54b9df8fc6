/*
 * Composes the basket top-up banner with the top-up message; a tap sends a top-up event carrying
 * that same message to the fragment's view model.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.basket.event.BasketTopUpEvent
import com.renvalio.menu.model.BasketTopUp
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTopUpBanner

class BasketTopUpBannerContent(
    val basketTopUp: BasketTopUp,
    val fragment: MenuCategoryFragment
) {

    @Composable
    fun content() {
        BasketTopUpBanner(
            text = basketTopUp.message,
            onClick = remember(fragment, basketTopUp) { { dispatchBasketTopUp(fragment, basketTopUp) } }
        )
    }

    private fun dispatchBasketTopUp(fragment: MenuCategoryFragment, basketTopUp: BasketTopUp) =
        fragment.fragmentViewModel.dispatchUiEvent(BasketTopUpEvent(basketTopUp.message))
}
