/*
 * Combines two steps of a successful redemption into one callable action: a success toast showing
 * the given message, and a reset of the view model's redemption UI state.
 */
package com.privomex.vouchers.composable

import com.privomex.pie.components.PieToastHostState
import com.privomex.pie.components.Severity
import vouchers.AllCategoriesViewModel as VouchersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RedeemLaunchCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: VouchersViewModel,
    private val toastHost: PieToastHostState,
    private val message: String
) {
    operator fun invoke() {
        // launch does not wait for the coroutine to finish, so invoke returns without waiting for
        // showToast, and the reset below is not held back by the toast.
        scope.launch {
            toastHost.showToast(
                message = message,
                variant = Severity.FullSeverity.Success
            )
        }
        viewModel.resetRedemptionUiState()
    }
}
