/*
 * Turns a CustomerDetailsEventSender receiver into a (Double, Boolean) -> String function that
 * returns formatMoney's text.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor (DZ)Ljava/lang/String; names a double and a boolean returning String, the same
 * shape as invoke.
 */
internal class FormatMoneyAction(receiver: Any?) : SenderFunctionReference(
    2,
    receiver,
    CustomerDetailsEventSender::class.java,
    "formatMoney",
    "formatMoney(DZ)Ljava/lang/String;",
    0
),
    (Double, Boolean) -> String {

    override fun invoke(value: Double, withTruncation: Boolean): String {
        return (receiver as CustomerDetailsEventSender).formatMoney(value, withTruncation)
    }

}
