/*
 * Exposes the view model's getAccountBalance call as a no-argument function value.
 */
package com.privomex.vouchers.composable

import vouchers.AllCategoriesViewModel as VouchersViewModel

private class AccountBalanceRef(
    private val viewModel : VouchersViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.getAccountBalance()
    }
}
