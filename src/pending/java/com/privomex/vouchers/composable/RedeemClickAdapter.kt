package com.privomex.vouchers.composable

import he.VouchersViewModel

/**
 * Lets the view model's redeem handler be passed as a (String) -> Unit callback.
 */
private class RedeemClickAdapter(
    private val viewModel : VouchersViewModel,
) : (String) -> Unit {
    fun onRedeemClick(redeemCode: String){
        viewModel.onRedeemButtonClick(redeemCode)
    }
    override fun invoke(redeemCode : String) {
        onRedeemClick(redeemCode)
    }
}
