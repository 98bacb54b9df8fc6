package com.renvalio.menu.ui.pdpdescription

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import productdescription.ProductDetailsDescriptionDisplayState
import productdescription.ProductDetailsDescriptionUiEvent

/**
 * Activity-scoped state of the product details' description sheet: the item selector sets it
 * before it opens the sheet, the sheet reads it. Null until set.
 */
class ProductDetailsDescriptionViewModel : ViewModel() {
    private val state = MutableStateFlow<ProductDetailsDescriptionDisplayState?>(null)
    val displayState: StateFlow<ProductDetailsDescriptionDisplayState?> = state

    fun dispatchUiEvent(event: ProductDetailsDescriptionUiEvent) {
        when (event) {
            is ProductDetailsDescriptionUiEvent.Init -> state.value = event.state
        }
    }
}
