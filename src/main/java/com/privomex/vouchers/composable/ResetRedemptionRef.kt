/*
 * Exposes the view model's resetRedemptionUiState call as a no-argument function value.
 */
package com.privomex.vouchers.composable

import vouchers.AllCategoriesViewModel as VouchersViewModel

private class ResetRedemptionRef(
    private val viewModel: VouchersViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetRedemptionUiState()
    }
}
