/*
 * Wraps RestrictedVouchersInfoBottomSheet in a no-argument composable lambda so it can be stored
 * as a value.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

internal val RestrictedVouchersDialogContent: @Composable () -> Unit = {
    RestrictedVouchersInfoBottomSheet()
}
