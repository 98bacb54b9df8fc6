package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ApplyLanraLiaAction(receiver: Any?) : SenderFunctionReference(
    2,
    receiver,
    CustomerDetailsEventSender::class.java,
    "applyLanraLia",
    "applyLanraLia(ZZ)V",
    0
),
    (Boolean, Boolean) -> Unit {

    /**
     * Both flags reach applyLanraLia in the same order; swapping them here would swap their meaning.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as CustomerDetailsEventSender).applyLanraLia(p1, p2)
    }

}
