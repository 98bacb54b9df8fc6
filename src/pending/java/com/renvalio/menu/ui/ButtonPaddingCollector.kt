/*
 * Collects emitted button insets and writes them into the selector's buttons view padding as they
 * arrive.
 */
package com.renvalio.menu.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ButtonPaddingCollector(
    private val selector: ItemSelector
) : FlowCollector<ItemSelector.ButtonsInsets> {

    override suspend fun emit(value: ItemSelector.ButtonsInsets) {
        // Left, right and bottom come from the insets, while the current top padding is read back
        // and kept unchanged.
        selector.buttons.let {buttons ->
            buttons.setPadding(value.left, buttons.paddingTop, value.right, value.bottom) }
    }

}
