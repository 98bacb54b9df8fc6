/*
 * Function object that forwards each invocation to onOrderReviewFormBottomSheetDismiss on the
 * OrderDetailsViewModel it holds.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class OrderReviewDismissReference(
    private val receiver: OrderDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onOrderReviewFormBottomSheetDismiss()
    }
}
