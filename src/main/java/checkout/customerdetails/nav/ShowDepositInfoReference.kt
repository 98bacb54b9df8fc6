package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

/**
 * Adapts a (title, url) pair to the sender; argument order must match showDepositInfo.
 */
internal class ShowDepositInfoReference(private val eventSender: CustomerDetailsEventSender) :
    (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        invokeShowDepositInfo(p1, p2)
    }

    private fun invokeShowDepositInfo(title: String, url: String) {
        eventSender.showDepositInfo(title, url)
    }
}
