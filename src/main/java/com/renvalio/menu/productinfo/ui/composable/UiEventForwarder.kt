/*
 * Turns the view model into a (ProductInfoUiEvent) -> Unit callback that forwards every event to
 * dispatchUiEvent unchanged.
 */
package com.renvalio.menu.productinfo.ui.composable

import productinfo.event.ProductInfoUiEvent
import productinfo.viewmodel.ProductInfoViewModel

internal class UiEventForwarder(
    private val viewModel: ProductInfoViewModel,
) : (ProductInfoUiEvent) -> Unit {
    override operator fun invoke(event: ProductInfoUiEvent): Unit =
        viewModel.dispatchUiEvent(event)
}
