/*
 * Adapts the sender's onReturnToBasketClicked to a no-argument function object for a remembered
 * return-to-basket handler.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

internal class ReturnToBasketReference(private val eventSender: CustomerDetailsEventSender) :
    () -> Unit {

    override fun invoke() {
        invokeOnReturnToBasketClicked()
    }

    private fun invokeOnReturnToBasketClicked() {
        eventSender.onReturnToBasketClicked()
    }
}
