/*
 * Adapts a view model into a plain event callback that passes each ProductInfoUiEvent unchanged to
 * dispatchUiEvent.
 */
package com.renvalio.menu.productinfo.ui.composable

import productinfo.event.ProductInfoUiEvent
import productinfo.viewmodel.ProductInfoViewModel

internal class ActionEventForwarder(
    private val viewModel: ProductInfoViewModel,
) : (ProductInfoUiEvent) -> Unit {
    override operator fun invoke(event: ProductInfoUiEvent): Unit =
        viewModel.dispatchUiEvent(event)
}
