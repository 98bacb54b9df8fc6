/*
 * Wraps a view model as a no-argument function that calls dismissBottomSheetModal each time it is
 * invoked.
 */
package com.renvalio.orders.ui.orderdetails

private class DismissBottomSheetRef(private val receiver: OrderDetailsViewModel) :
    () -> Unit {
    override operator fun invoke() =
        receiver.dismissBottomSheetModal()
}
