/*
 * Wraps showFreeDeliveryTermsAndConditions as a no-argument function; the free-delivery sheet uses
 * it when spacing has no terms URL.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender

internal class ShowTermsReference(private val eventSender: CustomerDetailsEventSender) : () -> Unit {

    override fun invoke() {
        invokeShowTerms()
    }

    private fun invokeShowTerms() {
        eventSender.showFreeDeliveryTermsAndConditions()
    }
}
