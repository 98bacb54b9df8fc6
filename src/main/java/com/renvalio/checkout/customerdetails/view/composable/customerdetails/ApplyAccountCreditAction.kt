/*
 * Lets a caller holding only a (Boolean, Boolean) -> Unit reach applyAccountCredit on a
 * CustomerDetailsEventSender receiver.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ApplyAccountCreditAction(receiver: Any?) : SenderFunctionReference(
    2,
    receiver,
    CustomerDetailsEventSender::class.java,
    "applyAccountCredit",
    "applyAccountCredit(ZZ)V",
    0
),
    (Boolean, Boolean) -> Unit {

    /**
     * The cast runs on each call, so a receiver of any other type throws here, and both flags pass
     * through in order.
     */
    override fun invoke(isChecked: Boolean, appliedByUser: Boolean) {
        (receiver as CustomerDetailsEventSender).applyAccountCredit(isChecked, appliedByUser)
    }

}
