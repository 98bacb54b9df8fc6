/*
 * Forwards a focused field to the held event sender, and implementing the function type lets an
 * instance be passed wherever a (CustomerDetailsField) -> Unit callback is expected.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender
import app.checkout.action.CustomerDetailsField

// Bound reference to the event sender's onFieldFocused.
internal class CourierFocusRef(
    private val eventSender: CustomerDetailsEventSender
) : (CustomerDetailsField) -> Unit {
    fun focusField(field: CustomerDetailsField) {
        eventSender.onFieldFocused(field)
    }

    override fun invoke(field: CustomerDetailsField) {
        focusField(field)
    }
}
