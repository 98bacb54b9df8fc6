/*
 * Exposes deleteProjectCode on a CustomerDetailsEventSender receiver as a no-argument () -> Unit
 * callback.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The leading 0 and the descriptor ()V fit an invoke that takes nothing and returns Unit.
 */
internal class DeleteProjectCodeAction(receiver: Any?) : SenderFunctionReference(
    0,
    receiver,
    CustomerDetailsEventSender::class.java,
    "deleteProjectCode",
    "deleteProjectCode()V",
    0
),
    () -> Unit {

    override fun invoke() {
        (receiver as CustomerDetailsEventSender).deleteProjectCode()
    }

}
