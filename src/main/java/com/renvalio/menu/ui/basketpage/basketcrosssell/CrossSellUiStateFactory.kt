/*
 * Assembles the whole cross-sell screen state from the regular and the branded factories, passing
 * the same DisplayBasket and dispatch callback to both. Either part can come back null on its own
 * when the basket lacks that section, and the screen state is still built. The primary and
 * secondary actions dispatch fixed events that carry no data.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import basketmodel.DisplayBasket
import app.basket.event.AppEvent
import event.CrossSellPrimaryActionEvent
import event.CrossSellSecondaryActionEvent
import javax.inject.Inject
import uimodel.CrossSellScreenState

internal class CrossSellUiStateFactory @Inject constructor(
    private val crossSellUiModelFactory: CrossSellUiModelFactory,
    private val brandedCrossSellUiModelFactory: BrandedCrossSellUiModelFactory,
) {

    fun createScreenModel(
        displayBasket: DisplayBasket,
        dispatchUiEvent: (event: AppEvent) -> Unit
    ): CrossSellScreenState {
        val crossSellUiState = crossSellUiModelFactory.createUiModel(
            displayBasket = displayBasket,
            dispatchUiEvent = dispatchUiEvent
        )
        val brandedCrossSellState = brandedCrossSellUiModelFactory.createUiModel(
            displayBasket = displayBasket,
            dispatchUiEvent = dispatchUiEvent
        )
        return CrossSellScreenState(
            crossSellState = crossSellUiState,
            brandedCrossSellState = brandedCrossSellState,
            primaryAction = {
                dispatchUiEvent(CrossSellPrimaryActionEvent)
            },
            secondaryAction = {
                dispatchUiEvent(CrossSellSecondaryActionEvent)
            },
        )
    }
}
