/*
 * Adapts a CustomerDetailsEventSender receiver to a three-argument function that forwards a
 * voucher string, its VoucherSource and an optional membership id to removeDeliveryBenefit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.VoucherSource
import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The leading 3 equals the three parameters of invoke, which reach removeDeliveryBenefit in the
 * same order.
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
     * The nullable membershipId passes through unchanged.
     */
    override fun invoke(voucher: String, source: VoucherSource, membershipId: String?) {
        (receiver as CustomerDetailsEventSender).removeDeliveryBenefit(voucher, source, membershipId)
    }

}
