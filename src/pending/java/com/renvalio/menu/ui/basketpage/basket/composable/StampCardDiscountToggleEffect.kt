/*
 * Passes the enabled flag of a toggle model's Enabled state to its onToggle callback. Any other
 * state makes the cast throw ClassCastException.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import basket.StampCardDiscountToggleState
import stampcard.StampCardDiscountToggleUiModel

private suspend fun stampCardDiscountToggleEffect(
    toggleUiModel: StampCardDiscountToggleUiModel,
) {
    val enabled = (toggleUiModel.state as StampCardDiscountToggleState.Enabled).enabled
    toggleUiModel.onToggle.invoke(enabled)
}
