/*
 * Lists the three states that an order details sheet can be in.
 */
package com.renvalio.orders.ui.orderdetails.composable

enum class OrderDetailsSheetState {
    Collapsed,
    PartiallyExpanded,
    Expanded
}
