/*
 * Exposes clearTip on a CustomerDetailsEventSender receiver as a no-argument () -> Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClearTipAction(receiver: Any?) : SenderFunctionReference(
    0,
    receiver,
    CustomerDetailsEventSender::class.java,
    "clearTip",
    "clearTip()V",
    0
),
    () -> Unit {

    /**
     * The cast runs per call, so a receiver of another type throws here.
     */
    override fun invoke() {
        (receiver as CustomerDetailsEventSender).clearTip()
    }

}
