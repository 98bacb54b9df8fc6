/*
 * Adapts a CustomerDetailsEventSender receiver to a (CustomerDetailsField, Float) -> Unit function
 * that hands a field and its scroll position to storeScrollPosition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.CustomerDetailsField
import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The leading 2 equals the two parameters of invoke.
 */
internal class StoreScrollPositionAction(receiver: Any?) : SenderFunctionReference(
    2,
    receiver,
    CustomerDetailsEventSender::class.java,
    "storeScrollPosition",
    "storeScrollPosition(Lcom/renvalio/checkout/customerdetails/view/events/CustomerDetailsField;F)V",
    0
),
    (CustomerDetailsField, Float) -> Unit {
    /**
     * The Float passes through with no rounding or clamping.
     */
    override fun invoke(customerDetailsField: CustomerDetailsField, scrollPosition: Float) {
        (receiver as CustomerDetailsEventSender).storeScrollPosition(customerDetailsField, scrollPosition)
    }

}
