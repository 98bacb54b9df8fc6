/*
 * Wraps PaymentSheet with its default modifier and no-op dismiss callback.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

internal val ServiceFeeDialogContent: @Composable () -> Unit = {
    PaymentSheet()
}
