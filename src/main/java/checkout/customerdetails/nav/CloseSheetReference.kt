/*
 * Wraps the sender's closeBottomSheetModal call as a no-argument function object that callers can
 * remember per sender.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

internal class CloseSheetReference(private val eventSender: CustomerDetailsEventSender) : () -> Unit {

    override fun invoke() {
        invokeCloseBottomSheetModal()
    }

    private fun invokeCloseBottomSheetModal() {
        eventSender.closeBottomSheetModal()
    }
}
