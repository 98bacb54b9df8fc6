/*
 * Exposes onClickOneTimePurchaseMoreInfo on a CustomerDetailsEventSender receiver as a no-argument
 * () -> Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The leading 0 and the descriptor ()V fit invoke, which takes nothing and returns Unit.
 */
internal class OneTimePurchaseMoreInfoAction(receiver: Any?) : SenderFunctionReference(
    0,
    receiver,
    CustomerDetailsEventSender::class.java,
    "onClickOneTimePurchaseMoreInfo",
    "onClickOneTimePurchaseMoreInfo()V",
    0
),
    () -> Unit {

    override fun invoke() {
        (receiver as CustomerDetailsEventSender).onClickOneTimePurchaseMoreInfo()
    }

}
