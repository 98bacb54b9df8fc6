/*
 * Wraps the sender's onReturnToBasketClicked call as a no-argument function object; it forwards
 * the same call as ReturnToBasketReference.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

internal class ReturnToBasketFallbackReference(
    private val eventSender: CustomerDetailsEventSender,
) : () -> Unit {

    override fun invoke() {
        invokeOnReturnToBasketClicked()
    }

    private fun invokeOnReturnToBasketClicked() {
        eventSender.onReturnToBasketClicked()
    }
}
