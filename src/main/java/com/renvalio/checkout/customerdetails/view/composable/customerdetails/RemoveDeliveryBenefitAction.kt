package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.VoucherSource
import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 3 matches invoke's three parameters; the name and signature strings identify the bound
 * method for reference equality.
 */
internal class RemoveDeliveryBenefitAction(receiver: Any?) : SenderFunctionReference(
    3,
    receiver,
    CustomerDetailsEventSender::class.java,
    "removeDeliveryBenefit",
    "removeDeliveryBenefit(Ljava/lang/String;Lcom/renvalio/checkout/customerdetails/view/events/VoucherSource;Ljava/lang/String;)V",
    0
),
    (String, VoucherSource, String?) -> Unit {

    /**
     * The nullable p2 passes through unchanged.
     */
    override fun invoke(p0: String, p1: VoucherSource, p2: String?) {
        (receiver as CustomerDetailsEventSender).removeDeliveryBenefit(p0, p1, p2)
    }

}
