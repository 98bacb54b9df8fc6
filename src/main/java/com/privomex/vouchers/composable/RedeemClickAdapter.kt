/*
 * Adapts the view model's onRedeemClick to a (String) -> Unit function value; calling invoke or
 * onRedeemClick forwards the redeem code unchanged.
 */
package com.privomex.vouchers.composable

import vouchers.AllCategoriesViewModel as VouchersViewModel

private class RedeemClickAdapter(
    private val viewModel : VouchersViewModel,
) : (String) -> Unit {
    fun onRedeemClick(redeemCode: String){
        viewModel.onRedeemClick(redeemCode)
    }
    override fun invoke(redeemCode : String) {
        onRedeemClick(redeemCode)
    }
}
