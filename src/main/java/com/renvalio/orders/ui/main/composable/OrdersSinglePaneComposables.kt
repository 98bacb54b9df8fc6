/*
 * Reusable single-pane composable lambdas: one draws the top bar, and the other passes that same
 * lambda into a bottom sheet as its content.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.runtime.Composable
import bottomsheet.AppBottomSheet
import orderhistory.composable.OrderHistoryAppBar as OrdersTopBar

object OrdersSinglePaneComposables {
    val topBarLambda = @Composable {
        OrdersTopBar()
    }

    // Wraps the top bar content
    val bottomBarLambda = @Composable {
        AppBottomSheet(content = topBarLambda)
    }
}
