package com.renvalio.orders.ui.main.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import host.LocalHostViewModelStoreOwner
import orderhistory.composable.OrderHistoryScreen
import orders.OrderFilter

/**
 * The Orders tab: the order history, whose view models are shared through the tab's owner.
 */
@Composable
fun OrdersScreen(
    orderId: String,
    filter: OrderFilter?,
    keepTopTab: Boolean,
    reference: String?,
) {
    CompositionLocalProvider(LocalHostViewModelStoreOwner provides LocalViewModelStoreOwner.current) {
        OrderHistoryScreen(hideAppBar = false)
    }
}
