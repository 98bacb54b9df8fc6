/*
 * Lets a (Boolean) -> Unit caller reach marketingCheckboxClicked on a CustomerDetailsEventSender
 * receiver.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MarketingCheckboxClickedAction(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "marketingCheckboxClicked",
    "marketingCheckboxClicked(Z)V",
    0
),
    (Boolean) -> Unit {

    /**
     * The flag is forwarded as is, and the cast runs per call, so a receiver of the wrong type
     * fails here.
     */
    override fun invoke(isChecked: Boolean) {
        (receiver as CustomerDetailsEventSender).marketingCheckboxClicked(isChecked)
    }

}
