package com.renvalio.orders.ui.orderdetails.composable

import B.A_2
import kotlinx.coroutines.CoroutineScope

// Scrolls the list back to its first item.
internal suspend fun CoroutineScope.OrderDetailsContentEffect(screen: A_2) {
    screen.l(0)
}
