/*
 * Draws a bottom sheet holding one basket tray button for a top-up state. Clicking it sends a
 * top-up event carrying the state's text to the fragment's view model.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import com.renvalio.menu.model.BasketTopUpState
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayButtonComposable
import designsystem.AppBottomSheet
import menuevents.BasketTopUpEvent

class BasketTopUpOverlayBanner(
    private val state: BasketTopUpState,
    private val fragment: MenuLandingPageFragment
) {

    /**
     * Must be called from a composable context.
     */
    @Composable
    fun renderOverlayBanner() {
        AppBottomSheet {
            BasketTrayButtonComposable.Button(
                text = state.text,
                onClick = {
                    fragment.viewModel.dispatchUiEvent(BasketTopUpEvent(state.text))
                }
            )
        }
    }

}
