/*
 * Passes a field and its note text to the held event sender. As a (CustomerDetailsField, String)
 * -> Unit, an instance can be used where a two-argument callback is expected, and calling it
 * reaches the same sender call as the named method.
 */
package checkout.customerdetails.nav

import customerdetails.events.CustomerDetailsEventSender
import app.checkout.action.CustomerDetailsField

// Bound reference to the event sender's saveNoteChanges.
internal class CourierNoteRef(
    private val eventSender: CustomerDetailsEventSender
) : (CustomerDetailsField, String) -> Unit {
    fun saveNoteChanges(field: CustomerDetailsField, note: String) {
        eventSender.saveNoteChanges(field, note)
    }

    override fun invoke(field: CustomerDetailsField, note: String) {
        saveNoteChanges(field, note)
    }
}
