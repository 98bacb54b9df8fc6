/*
 * Adapts a CustomerDetailsEventSender receiver to a (BottomSheetType) -> Unit function that
 * forwards the chosen type to openBottomSheetModal.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import kotlin.jvm.internal.FunctionReferenceImpl
import checkout.customerdetails.nav.BottomSheetType

/**
 * The leading 1 equals the single parameter of invoke.
 */
internal class OpenBottomSheetModalAction(receiver: Any?) : SenderFunctionReference(
    1,
    receiver,
    CustomerDetailsEventSender::class.java,
    "openBottomSheetModal",
    "openBottomSheetModal(Lcom/renvalio/checkout/customerdetails/view/composable/navigation/CustomerDetailsRoutes;)V",
    0
),
    (BottomSheetType) -> Unit {

    /**
     * The cast runs on each call, so a receiver of another type throws here.
     */
    override fun invoke(bottomSheetType: BottomSheetType) {
        (receiver as CustomerDetailsEventSender).openBottomSheetModal(bottomSheetType)
    }

}
