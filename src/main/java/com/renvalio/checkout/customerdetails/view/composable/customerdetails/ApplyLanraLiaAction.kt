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
    override fun invoke(isChecked: Boolean, appliedByUser: Boolean) {
        (receiver as CustomerDetailsEventSender).applyLanraLia(isChecked, appliedByUser)
    }

}
