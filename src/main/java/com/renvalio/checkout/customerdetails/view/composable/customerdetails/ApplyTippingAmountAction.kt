/*
 * Adapts a CustomerDetailsEventSender receiver to a one-argument function that forwards
 * TipUpdateDetails to applyTippingAmount.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails

/**
 * The leading 1 equals the single TipUpdateDetails parameter of invoke.
 */
internal class ApplyTippingAmountAction(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "applyTippingAmount",
    "applyTippingAmount(Lcom/renvalio/checkout/customerdetails/model/TipUpdateDetails;)V",
    0
),
    (TipUpdateDetails) -> Unit {

    /**
     * The receiver is cast on every call, and the details object is handed on unchanged.
     */
    override fun invoke(tipUpdateDetails: TipUpdateDetails) {
        (receiver as CustomerDetailsEventSender).applyTippingAmount(tipUpdateDetails)
    }

}
