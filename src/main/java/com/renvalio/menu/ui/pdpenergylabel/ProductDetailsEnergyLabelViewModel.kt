package com.renvalio.menu.ui.pdpenergylabel

import androidx.lifecycle.ViewModel
import app.display.state.DisplayLoadState
import energylabeldetails.ProductDetailsEnergyLabelUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Activity-scoped state of the energy label sheet: Loading until the item selector sets the
 * product whose large label the sheet shows.
 */
class ProductDetailsEnergyLabelViewModel : ViewModel() {
    private val state = MutableStateFlow<DisplayLoadState>(DisplayLoadState.Loading)
    internal val displayState: StateFlow<DisplayLoadState> = state

    fun dispatchUiEvent(event: ProductDetailsEnergyLabelUiEvent) {
        when (event) {
            is ProductDetailsEnergyLabelUiEvent.Init ->
                state.value = DisplayLoadState.Success(event.state.itemId, event.state.largeEnergyLabelUrl)
        }
    }
}
