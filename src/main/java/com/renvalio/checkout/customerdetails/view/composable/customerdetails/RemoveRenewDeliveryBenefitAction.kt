/*
 * Adapts a CustomerDetailsEventSender receiver to a function of a nullable BenefitRenewalTracking
 * that calls removeRenewDeliveryBenefit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl
import app.checkout.state.BenefitRenewal

/**
 * The leading 1 equals the single parameter of invoke.
 */
internal class RemoveRenewDeliveryBenefitAction(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "removeRenewDeliveryBenefit",
    "removeRenewDeliveryBenefit(Lcom/renvalio/checkout/customerdetails/model/DeliveryOptionsState\$Display\$BenefitRenewalTracking;)V",
    0
),
    (BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) -> Unit {
    /**
     * A null tracking value is forwarded as null, since both this function and the call take the
     * nullable type.
     */
    override fun invoke(tracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        (receiver as CustomerDetailsEventSender).removeRenewDeliveryBenefit(tracking)
    }

}
