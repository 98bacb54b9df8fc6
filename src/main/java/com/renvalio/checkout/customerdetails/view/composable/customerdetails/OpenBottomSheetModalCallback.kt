/*
 * Forwards a BottomSheetType to openBottomSheetModal on a CustomerDetailsEventSender receiver,
 * with the same base arguments and body as OpenBottomSheetModalAction.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl
import checkout.customerdetails.nav.BottomSheetType

/**
 * The leading 1 equals the single parameter of invoke.
 */
internal class OpenBottomSheetModalCallback(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "openBottomSheetModal",
    "openBottomSheetModal(Lcom/renvalio/checkout/customerdetails/view/composable/navigation/CustomerDetailsRoutes;)V",
    0
),
    (BottomSheetType) -> Unit {

    /**
     * The type value passes through unchanged, and the receiver cast runs on each call.
     */
    override fun invoke(bottomSheetType: BottomSheetType) {
        (receiver as CustomerDetailsEventSender).openBottomSheetModal(bottomSheetType)
    }

}
