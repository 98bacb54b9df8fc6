package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

/**
 * Adapts a (url, title) pair to the sender; argument order must match showDepositInfo.
 */
internal class ShowDepositInfoReference(private val eventSender: CustomerDetailsEventSender) :
    (String, String) -> Unit {

    override fun invoke(url: String, title: String) {
        invokeShowDepositInfo(url, title)
    }

    private fun invokeShowDepositInfo(url: String, title: String) {
        eventSender.showDepositInfo(url, title)
    }
}
