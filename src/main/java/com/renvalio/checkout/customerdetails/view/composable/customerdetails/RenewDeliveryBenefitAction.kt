/*
 * Adapts a CustomerDetailsEventSender receiver to a function of a nullable BenefitRenewalTracking
 * that calls renewDeliveryBenefit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl
import app.checkout.state.BenefitRenewal

/**
 * The leading 1 equals the single parameter of invoke.
 */
internal class RenewDeliveryBenefitAction(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "renewDeliveryBenefit",
    "renewDeliveryBenefit(Lcom/renvalio/checkout/customerdetails/model/DeliveryOptionsState\$Display\$BenefitRenewalTracking;)V",
    0
),
    (BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) -> Unit {

    /**
     * A null tracking value is forwarded unchanged, and the receiver cast runs per call, so it
     * fails for any other type.
     */
    override fun invoke(tracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        (receiver as CustomerDetailsEventSender).renewDeliveryBenefit(tracking)
    }

}
