/*
 * Holds a cached composable lambda that draws the order history app bar.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.runtime.Composable
import orderhistory.composable.OrderHistoryAppBar

internal object OrdersDualPaneComposables {
    val lambdaCache = @Composable {
        OrderHistoryAppBar()
    }
}
