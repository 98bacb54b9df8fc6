package com.privomex.vouchers.composable

import androidx.compose.runtime.Composable

// Composable lambdas shared by the vouchers screen.
object ComposableSingletons {
    /**
     * Kept in an object, so each caller shares one lambda instance.
     */
    val lambda1: @Composable () -> Unit = { showVouchersScreen() }
    val lambda2: @Composable () -> Unit = { AccountCreditCard(credit.AccountCreditModel.Default) }
}
